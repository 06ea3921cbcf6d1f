package com.belvitia.materiallauncher.db;

public class TodoItem {

    public String todo;

    public TodoItem (){

    }

    public TodoItem (String todo){
        this.todo = todo;
    }
}
