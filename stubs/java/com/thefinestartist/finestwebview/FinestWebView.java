/*
 * Stand-in for FinestWebView (com.thefinestartist.finestwebview), which no registry here serves:
 * opens FinestWebViewActivity on a URL with a title and the given animations.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FinestWebView {

    public static class Builder {
        private final Context context;
        private String title;
        private int[] animations = new int[4];

        public Builder(Context context) {
            this.context = context;
        }

        public Builder titleDefault(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            animations = new int[]{openEnter, openExit, closeEnter, closeExit};
            return this;
        }

        public void show(String url) {
            // Only the title, URL and close animations reach the screen; the library's builder
            // also carries colors, toolbar and menu settings, which this stub lacks.
            Intent intent = new Intent(context, FinestWebViewActivity.class)
                    .putExtra(FinestWebViewActivity.EXTRA_TITLE, title)
                    .putExtra(FinestWebViewActivity.EXTRA_URL, url)
                    .putExtra(FinestWebViewActivity.EXTRA_CLOSE_ANIMATIONS, new int[]{animations[2], animations[3]});
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(animations[0], animations[1]);
            }
        }
    }
}
