package de.ixrolor.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import de.ixrolor.baselib.logic.model.Operator;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

/**
 * Change of the mobile provider that carrier billing charges. ProviderListTask fills the provider
 * list, with the "no provider" entry first; LoginTask sends the chosen provider with the PIN.
 */
public class ProviderActivity extends BaseTicketActivity {

	private ArrayList<Operator> providers = null;

	private LoginTask loginTask = null;

	/**
	 * The provider sent by the running or last change, stored by saveProvider on success.
	 */
	private String providerId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.provider_menu);
		new ProviderListTask(this).execute();
	}

	void populateProviders(ArrayList<Operator> providerList) {
		providers = providerList;
		ArrayList<String> names = new ArrayList<String>();
		for (Operator operator : providerList) {
			names.add(operator.getName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = (Spinner) findViewById(ViewIds.provider_provider_spinner);
		spinner.setPrompt(getString(StringResources.provider_prompt));
		spinner.setAdapter(adapter);

		Button button = (Button) findViewById(ViewIds.provider_button);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeProvider();
			}
		});
	}

	/**
	 * The "no provider" entry (operator "-1") is refused. The login name, else the phone number,
	 * identifies the user together with the PIN.
	 */
	final void changeProvider() {
		int position = ((Spinner) findViewById(ViewIds.provider_provider_spinner))
				.getSelectedItemPosition();
		String selected = providers.get(position).getOperator();
		if ("-1".equals(selected)) {
			showMessage(getString(StringResources.msg_err_select_provider));
		} else if (loginTask == null || loginTask.getStatus() == AsyncTask.Status.FINISHED) {
			String userName = readFile("username.dat");
			if (userName == null || userName.length() == 0) {
				userName = readFile("number.dat");
			}
			providerId = selected;
			loginTask = new LoginTask(this, userName, selected, getPin());
			loginTask.execute();
		}
	}

	String getPin() {
		return ((EditText) findViewById(ViewIds.provider_pin_edit)).getText().toString();
	}

	void saveProvider() {
		writeFile(providerId, "provider.dat");
		showResultMessage(getString(StringResources.msg_payment_50_provider), RESULT_OK);
	}
}
