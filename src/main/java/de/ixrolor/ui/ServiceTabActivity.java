/*
 * Builds the service tabs for a region. When a subregion is known, it adds two tabs: a
 * service-center list tab labelled with the subregion text, and a tab for choosing another
 * subregion. Otherwise it adds only the subregion chooser. Each tab's Intent carries REGION, plus
 * SUBREGION where one is known. The chooser tabs also send PURPOSE as PURPOSE_SERVICECENTER.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TabHost;

import de.ixrolor.main.BaseTabActivity;
import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;

public class ServiceTabActivity extends BaseTabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.tab_menu);

        TabHost tabHost = getTabHost();

        String regionName = getIntent().getStringExtra("REGION");
        String subregionText = getIntent().getStringExtra("SUBREGION_TEXT");
        // The subregion field from BaseTabActivity is overwritten only when the intent carries a
        // value, so a value it already holds survives an intent without one.
        if (getIntent().getIntExtra("SUBREGION", -1) != -1)
            subregion = getIntent().getIntExtra("SUBREGION", -1);
        Intent intent;

        if (subregion != -1) {

            intent = new Intent().setClass(ServiceTabActivity.this, IxroLorApplication.getInstance().mapClass(ServiceCenterListActivity.class));
            // The COMPANY index is forwarded unchanged, and is -1 when this intent has none.
            intent.putExtra("COMPANY", getIntent().getIntExtra("COMPANY", -1));
            intent.putExtra("SUBREGION", subregion);
            intent.putExtra("REGION", regionName);
            // Html.fromHtml(...).toString() keeps only plain text, so the bold tags are stripped;
            // for example, subregionText "North" gives the menu string followed by " (North)".
            addTab(tabHost, Html.fromHtml(getString(StringResources.service_center_menu_string) + " <b>(" + subregionText + ")</b>").toString(), intent,
                    Drawables.tab_info_selector);

            intent = new Intent().setClass(ServiceTabActivity.this, IxroLorApplication.getInstance().mapClass(SubregionListActivity.class));
            intent.putExtra("REGION", regionName);
            intent.putExtra("SUBREGION", subregion);
            intent.putExtra("PURPOSE", "PURPOSE_SERVICECENTER");
            addTab(tabHost, getString(StringResources.text_other_subregions), intent, Drawables.tab_teilregion_selector);

        } else {
            // No subregion yet: the only tab lets the user pick one, and it carries no SUBREGION
            // extra.
            intent = new Intent().setClass(ServiceTabActivity.this, IxroLorApplication.getInstance().mapClass(SubregionListActivity.class));
            intent.putExtra("REGION", regionName);
            intent.putExtra("PURPOSE", "PURPOSE_SERVICECENTER");
            addTab(tabHost, getString(StringResources.text_subregion), intent, Drawables.tab_teilregion_selector);
        }

    }

}
