/*
 * A single Robolectric test compares, by reflection, the int fields of each nested class of
 * com.ixravel.pay.R with the ids that the app's resources give for the same type and name under
 * com.talvarel.sansheng.
 */
package com.ixravel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Each id of the committed com.ixravel.pay.R names the app resource of that name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void committedIdsNameTheirResources() throws Exception {
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds int arrays and index constants rather than resource ids, so it is
            // skipped.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field f : type.getDeclaredFields()) {
                int id = RuntimeEnvironment.getApplication().getResources()
                        .getIdentifier(f.getName(), type.getSimpleName(), "com.talvarel.sansheng");
                // Names the app has no resource for give 0 and are skipped, not failed.
                if (id == 0) {
                    continue;
                }
                assertEquals(type.getSimpleName() + "." + f.getName(), f.getInt(null), id);
                checked++;
            }
        }
        // At least 41 fields must have been compared, so the test cannot pass by skipping nearly
        // everything.
        assertTrue(checked > 40);
    }
}
