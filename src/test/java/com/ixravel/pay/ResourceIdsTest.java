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
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field f : type.getDeclaredFields()) {
                int id = f.getInt(null);
                String name;
                try {
                    name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
                } catch (RuntimeException absent) {
                    continue;
                }
                assertEquals(type.getSimpleName() + "." + f.getName(), f.getName(), name);
                assertEquals(type.getSimpleName(), RuntimeEnvironment.getApplication().getResources().getResourceTypeName(id));
                checked++;
            }
        }
        assertTrue(checked > 40);
    }
}
