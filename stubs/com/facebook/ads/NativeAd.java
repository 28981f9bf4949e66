// Stand-in for the Audience Network SDK's native ad: a placeholder with plain words, and an icon
// and cover that are solid images of a fixed size.
package com.facebook.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private final Image icon = new Image(64, 64, Color.rgb(0, 150, 136));
    private final Image cover = new Image(320, 168, Color.rgb(255, 193, 7));

    public String getAdTitle() {
        return "Sample ad";
    }

    public String getAdBody() {
        return "A placeholder in place of a real ad.";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageBitmap(image.toBitmap());
    }

    /**
     * Does nothing in this stub, whereas the SDK makes the view clickable and logs impressions.
     */
    public void registerViewForInteraction(View view) {
    }

    public static class Image {
        private final int width;
        private final int height;
        private final int color;

        Image(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        Bitmap toBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            return bitmap;
        }
    }
}
