package com.belvitia.materiallauncher.Adapters.recyclerAdapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvitia.materiallauncher.Adapters.holders.ToDoViewHolder;
import com.belvitia.materiallauncher.R;
import com.belvitia.materiallauncher.db.TodoItem;

import java.util.ArrayList;

/**
 * Adapter for the to-do list.
 *
 */

public class ToDoRecyclerAdapter extends RecyclerView.Adapter<ToDoViewHolder>  {

    /**
     * The caller's list itself; typing and removal both modify it, so its owner sees the changes.
     */
    private ArrayList<TodoItem> itemList;

    private Context mContext;

    private Activity mActivity;

    /**
     * Constructor
     *
     * @param activity The Activity in which the adapter is being added to
     * @param context The {@link Context} supplied by the calling program
     * @param itemList The {@link ArrayList} of {@link TodoItem} items
     *
     */
    public ToDoRecyclerAdapter(Activity activity, Context context, ArrayList<TodoItem> itemList){
        this.itemList = itemList;
        mContext = context;
        mActivity= activity;
    }

    @Override
    public ToDoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.todo_list_row, parent, false);
        final ToDoViewHolder holder = new ToDoViewHolder(view);
        // Keeps the typed text in the row's item, so a rebind after an add or remove shows it.
        holder.et_TODO.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the layout position when the edit happens, not when the row is bound, so a
                // recycled holder writes into the item it currently shows.
                itemList.get(holder.getLayoutPosition()).todo = s.toString();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ToDoViewHolder holder, int position) {
        bindTodoItem(holder, position);
    }

    private void bindTodoItem(ToDoViewHolder holder, int position) {

        TodoItem todoItem = itemList.get(position);
        if (todoItem != null){
            try {
                    holder.et_TODO.setText(todoItem.todo);
                    holder.et_TODO.setTag(holder);
                    // The handler stores the position from bind time. It stays correct only
                    // because each removal calls notifyDataSetChanged, which rebinds every row.
                    holder.ib_remove.setOnClickListener(new clickHandler(position, todoItem));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Acts only on clicks from the ib_remove button; clicks from other views are ignored.
     */
    class clickHandler implements View.OnClickListener{

        int position;

        TodoItem todoItem;


        public clickHandler(int position, TodoItem todoItem){
            this.todoItem = todoItem;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.ib_remove: {
                    // For example, with items A, B and C, removing position 1 leaves A and C. The
                    // rebind that follows gives C's button position 1.
                    itemList.remove(position);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
