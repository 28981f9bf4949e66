/*
 * Lists titled card rows and puts a Facebook native ad into the "flAdMain" area of every row whose
 * position is a multiple of 3. Each list element is cast to Item for its title, and card clicks
 * are forwarded to the registered OnItemClickListener with the row position. An ad row first
 * reuses an ad cached in adMap for its position. Otherwise it creates a NativeAdsManager that asks
 * for one ad, and the load callback caches it and binds it to the view. ViewHolder.position is
 * rewritten on every bind, so callbacks that finish late can tell whether their view has since
 * been recycled for another row.
 */
package com.jaldelix.guideforyoutubego.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.jaldelix.guideforyoutubego.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListAdsAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list reference, so changes to that list appear on the
     * next getView. Each element must be an Item or the cast in getView throws.
     */
    private List<Object> mItem;
    private NativeAdsManager listNativeAdsManager;
    /**
     * Maps an ad-row position to the native ad loaded for it. Entries are only added, so scrolling
     * back to a row reuses its ad instead of loading a new one.
     */
    private Map<Integer, NativeAd> adMap;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Position of the last ad row that was bound or requested; -1 before any. It stops a second
     * request when getView runs again for the same row before its ad arrives.
     */
    private int lastshow = -1;
    private Context context;
    NativeAd nativeAdMain;

    private Ad lastAd = null;

    public ListAdsAdapter(Context context, List<Object> items) {
        this.mItem = items;
        this.adMap = new HashMap<>();
        this.context = context;
    }

    /**
     * Fills the ad views from the ad's text fields and its icon. With a cover image the ad area
     * and call-to-action are shown and the media is sized; without one both are hidden. The ad is
     * then registered on "flAdMain" so taps on that area go to the ad.
     */
    private void showAd(final View subView, NativeAd _ad) {
        ImageView nativeAdIcon = (ImageView) subView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) subView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) subView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) subView.findViewById(R.id.native_ad_media);

        nativeAdMedia.setAutoplay(AdSettings.isVideoAutoplay());

        TextView nativeAdSocialContext = (TextView) subView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) subView.findViewById(R.id.native_ad_call_to_action);

        nativeAdSocialContext.setText(_ad.getAdSocialContext());
        nativeAdCallToAction.setText(_ad.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(_ad.getAdTitle());
        nativeAdBody.setText(_ad.getAdBody());

        if (_ad != null && _ad.getAdCoverImage() != null) {
            subView.findViewById(R.id.flAdMain).setVisibility(View.VISIBLE);
            nativeAdCallToAction.setVisibility(View.VISIBLE);
        } else {
            subView.findViewById(R.id.flAdMain).setVisibility(View.GONE);
            nativeAdCallToAction.setVisibility(View.GONE);
        }

        NativeAd.Image adIcon = _ad.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        NativeAd.Image adCoverImage = _ad.getAdCoverImage();
        // Without a cover the ad area is hidden above, so the media is not sized.
        if (adCoverImage != null) {
            int bannerWidth = adCoverImage.getWidth();
            int bannerHeight = adCoverImage.getHeight();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width;
            // Before layout a view has width 0, so the screen width is used instead.
            if (subView.getWidth() > 0) {
                width = subView.getWidth();
            } else {
                width = metrics.widthPixels;
            }
            // scale the media to the cover's aspect ratio, at most a third of the screen height
            nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(width, Math.min((int) (((double) width / bannerWidth) * bannerHeight), metrics.heightPixels / 3)));
        }
        nativeAdMedia.setNativeAd(_ad);
        _ad.registerViewForInteraction(subView.findViewById(R.id.flAdMain));
    }

    public int getCount() {
        return mItem.size();
    }

    public Object getItem(int i) {
        return mItem.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is used only for a new view. A recycled view brings back the holder
        // stored in its tag.
        ViewHolder holder = new ViewHolder();

        Item item = (Item) mItem.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.cardView = (CardView) convertView.findViewById(R.id.card_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(item.getmText());
        // Rebinding moves the holder to this position, so the ad callbacks below can detect
        // recycling.
        holder.position = position;
        holder.cardView.setTag("CLICK");
        final ViewHolder finalHolder = holder;
        // The listener field is read at click time, so setOnItemClickListener can be called after
        // rows are bound.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(finalHolder.cardView, position);
            }
        });

        final boolean shouldShowAd = true;
        if (shouldShowAd) {
            // every third row carries a native ad
            if (position % 3 == 0) {
                // A cached ad sets lastshow to this position, which skips the load request below.
                // For example, returning to row 3 after its ad arrived shows it from adMap.
                if (!adMap.isEmpty())
                    if (adMap.containsKey(position)) {
                        lastshow = position;
                        nativeAdMain = adMap.get(position);
                        showAd(convertView, nativeAdMain);
                    }
                // Example: row 6 seen first, with lastshow at 3, starts one load and sets lastshow
                // to 6. A repeat getView for row 6 before the ad arrives sends no new request.
                if (lastshow != position) {
                    listNativeAdsManager = new NativeAdsManager(this.context, "YOUR_FB_NATIVE_PLACEMENT_ID", 1);
                    // Each row's listener reads its own manager: by then the field may hold a later row's.
                    final NativeAdsManager rowAdsManager = listNativeAdsManager;

                    final View finalConvertView = convertView;
                    listNativeAdsManager.setListener(new NativeAdsManager.Listener() {
                        @Override
                        public void onAdsLoaded() {
                            // One pass, matching the single ad requested from the manager.
                            for (int i = 0; i < 1; i++) {
                                nativeAdMain = rowAdsManager.nextNativeAd();
                                if (nativeAdMain != null) {
                                    adMap.put(position, nativeAdMain);
                                    // A row recycled meanwhile shows another item, so it gets no ad.
                                    if (finalHolder.position == position)
                                        showAd(finalConvertView, nativeAdMain);
                                }
                            }
                        }

                        @Override
                        public void onAdError(AdError adError) {
                            // The area is hidden only if the view still shows this position. A
                            // recycled view is left alone.
                            if (finalHolder.position == position)
                                finalConvertView.findViewById(R.id.flAdMain).setVisibility(View.GONE);
                        }
                    });
                    listNativeAdsManager.loadAds();
                    lastshow = position;
                }
            } else {
                // Recycled views may have shown an ad earlier, so non-ad rows hide the area
                // explicitly.
                convertView.findViewById(R.id.flAdMain).setVisibility(View.GONE);
            }
        } else {
            convertView.findViewById(R.id.flAdMain).setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stored as the row view's tag. position is the last row bound to that view.
     */
    public class ViewHolder {
        private TextView tvTitle;
        private CardView cardView;
        private int position;

    }

}
