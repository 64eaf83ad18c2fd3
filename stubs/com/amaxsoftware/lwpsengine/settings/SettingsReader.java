// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.lwpsengine.settings;

import android.content.Context;

import com.amaxsoftware.lwpsengine.settings.items.CheckBoxItem;
import com.amaxsoftware.lwpsengine.settings.items.OptionsListItem;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;

public class SettingsReader {

	private Class<?>[] additionalClasses = new Class<?>[0];

	public void setAdditionalClassesWithAnnonations(Class<?>[] classes) {
		additionalClasses = classes;
	}

	public SettingsManager getConfiguredSM(Context context, String assetName) throws IOException {
		// Items are built through their constructors, so that their field initialisers run.
		XStream xstream = new XStream(new PureJavaReflectionProvider());
		xstream.allowTypesByWildcard(new String[] {"com.amaxsoftware.**", context.getPackageName() + ".**"});
		xstream.processAnnotations(new Class<?>[] {SettingsManager.class, CheckBoxItem.class, OptionsListItem.class});
		xstream.processAnnotations(additionalClasses);
		try (InputStream in = context.getAssets().open(assetName)) {
			SettingsManager manager = (SettingsManager) xstream.fromXML(in);
			manager.setContext(context);
			return manager;
		}
	}

}
