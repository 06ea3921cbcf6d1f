/*
 * Opens Play Store links with an ACTION_VIEW intent, either a search built from a query or a given
 * link.
 */
package com.belvitia.materiallauncher.Helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class LinkHelper {
    public static void searchPlayStore(Activity context, String query) {
        // Uri.encode escapes the query, so "music player" becomes "music%20player". With no catch
        // here, a missing store app throws.
        context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query) + "&c=apps")));
    }

    public static void openPlayStore(Activity context, String link) {
        Uri uri = Uri.parse(link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
        }
    }
}
