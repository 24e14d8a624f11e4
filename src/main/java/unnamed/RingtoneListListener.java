/*
 * Receives a fetched ringtone list and whether the fetch succeeded.
 */
package unnamed;

import java.util.List;

public interface RingtoneListListener {
    void saveRingtones(List list, boolean successful);
}
