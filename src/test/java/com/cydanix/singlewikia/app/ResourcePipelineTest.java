package com.cydanix.singlewikia.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.TypedArray;

import com.cydanix.singlewikia.spongebob.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcePipelineTest {

    @Test
    public void resourcesOfTheGeneratedRResolveFromTheApk() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("SpongeBob Wiki", context.getString(R.string.app_name));
        context.setTheme(R.style.Theme_Wikia);
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.main_background});
        assertEquals(0xFFFFFFFF, a.getColor(0, 0));
        a.recycle();
    }
}
