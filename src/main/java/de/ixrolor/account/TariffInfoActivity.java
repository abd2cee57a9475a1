/*
 * Shows a product's tariff name and description. onCreate starts one TariffInfoTask for the
 * "productID" extra; when its request finishes, the task calls showTariffInfo, which fills the
 * title and info text from the parsed response.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ticketing.model.Tariff;
import de.tormetra.tafdroid.JsonUtil;

public class TariffInfoActivity extends BaseTicketActivity {
	
	TariffInfoTask tariffInfoTask = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.tariff_info_screen);
		loadTariffInfo();
	}
		
	private void loadTariffInfo() {
		Intent intent = getIntent();
		String productID = intent.getStringExtra("productID");
		
		// The null check keeps a second request from starting while this activity already holds a
		// task.
		if (tariffInfoTask == null) {
			tariffInfoTask = new TariffInfoTask(this, this.region, productID);
			tariffInfoTask.execute();
		}
	}
	
	final void showTariffInfo() {
		
		// Any 2xx status passes because integer division drops the last two digits: 204/100 is 2,
		// while 404/100 is 4. Other statuses leave the views as laid out.
		if ((this.tariffInfoTask!=null)&&
				((this.tariffInfoTask.getRestClient().getStatusCode()/100)==2)) {
			
			Tariff tariff = new Tariff();
			tariff.parseJson(JsonUtil.parseJsonObject(this.tariffInfoTask.getRestClient().getResponseBody()));
			TextView title = (TextView)findViewById(ViewIds.tv_title);
			TextView description = (TextView)findViewById(ViewIds.tv_infotext);
			title.setText(tariff.getProductName());
			description.setText(tariff.getTariffDescription());
			
		}
		
	}
	
	

}
