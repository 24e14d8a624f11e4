package unnamed;

import android.view.View;

/**
 * Swallows taps on the scrim around the house-ad card so they neither close it nor reach the
 * screen below.
 */
public class ConsumeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
