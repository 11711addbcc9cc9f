/*
 * Parses res/values/public.xml with a regular expression and, for each entry, reads the same-named
 * static field of the nested R class by reflection. It checks that the field holds the listed hex
 * id and that Robolectric's Resources maps the id back to com.alvazo.p2b:type/name.
 */
package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.alvazo.app.R;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every resource that res/ defines resolves to the number the committed R.java gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinningTest {

	@Test
	public void everyDefinedResourceHasItsRJavaNumber() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pub = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
		// Only entries with attributes in the order type, name, id and a lowercase hex id match;
		// the count check at the end fails the test if too few do.
		Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"(0x[0-9a-f]+)\"").matcher(pub);
		int checked = 0;
		while (m.find()) {
			String type = m.group(1), name = m.group(2);
			Field f = Class.forName(R.class.getName() + "$" + type).getField(name.replace('.', '_'));
			int id = f.getInt(null);
			assertEquals(name, Integer.decode(m.group(3)).intValue(), id);
			assertEquals("com.alvazo.p2b:" + type + "/" + name, res.getResourceName(id));
			checked++;
		}
		assertEquals(true, checked > 800);
	}
}
