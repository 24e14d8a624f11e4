package unnamed;

import android.os.Bundle;

public interface ResultCallback {
    void onResult(String key, Bundle bundle);
}
