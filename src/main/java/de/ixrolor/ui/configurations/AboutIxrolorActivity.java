package de.ixrolor.ui.configurations;

import android.os.Bundle;
import android.widget.TextView;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

/**
 * Diese Activity stellt allgemeine Informationen über IxroLor dar.
 */
public class AboutIxrolorActivity extends MainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(Layouts.ixrolor_info);
		
		// Looked up with impressum_text, so the ixrolor_info layout must carry that id.
		TextView textView = (TextView) findViewById(ViewIds.impressum_text);
		setCustomTitle(getString(StringResources.title_about_ixrolor));
		
		String template = getString(StringResources.text_ixrolor_info);
		// The version name fills the template's first placeholder. Extra or mismatched
		// placeholders make String.format throw.
		String text = String.format(template, this.getRegionApplication().getVersionName());
		
		textView.setText(text);
	}

}
