package com.mellerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.mellerel.superutil.ManifestManage;
import com.mellerel.superutil.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Test
	public void resourcesAndMetaDataComeFromTheApk() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("com.mellerel.demo", app.getPackageName());
		assertNotEquals(0, MResource.getIdByName(app, "layout", "super_notice_dialog"));
		assertEquals("1001", ManifestManage.init(app).meta_data("Super_Game_ID"));
	}
}
