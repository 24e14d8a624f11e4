package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on the card's media, icon or install button records a click and opens the campaign's
 * link, or the promoted app's store page.
 */
public class AdClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final HouseAd ad;

    public AdClickListener(BaseActivity activity, HouseAd ad, byte kind) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        HouseAds.recordEvent(activity, ad, "click");
        String url = ad.url != null ? ad.url : "market://details?id=" + ad.packageName;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + ad.packageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
