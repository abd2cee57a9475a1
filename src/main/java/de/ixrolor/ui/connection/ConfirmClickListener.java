/*
 * Applies the parameter screen's choices when its confirm button is pressed. It first refreshes
 * the transport code and the mode on the shared ConnectionParameter, then acts on that activity's
 * purpose value. For CONNECTION it starts the connection search with every route, time and
 * transport field as extras and closes the screen. For DEPARTURE and CHANGE_PARAMETER it hands
 * region, transport, mode, time and date back as the activity result instead. Any other purpose
 * leaves the screen open with only those fields updated.
 */
package de.ixrolor.ui.connection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ConnectionParameter parameterActivity;

	ConfirmClickListener(final ConnectionParameter parameterActivity) {
		this.parameterActivity = parameterActivity;
	}

	@Override
	public void onClick(final View v) {
		// TransportType neu setzen
		this.parameterActivity.transportTyp = this.parameterActivity.buildTransportTypeString();
		// Mode setzen
		if (this.parameterActivity.checkBoxAnkunft.isChecked()) {
			// The arrival box is checked first, so if both boxes were checked ARR wins; if neither
			// is, mode keeps the value it had from the intent.
			this.parameterActivity.mode = "ARR";
		} else if (this.parameterActivity.checkBoxAbfahrt.isChecked()) {
			this.parameterActivity.mode = "DEP";
		}

		// Direkter Start einer Suche
		if ("CONNECTION".equals(this.parameterActivity.purpose)) {
			Intent in = new Intent(this.parameterActivity, this.parameterActivity.resolveActivity(ConnectionSearch.class));
			in.putExtra("REGION", this.parameterActivity.region);
			in.putExtra("SUBREGION", this.parameterActivity.subRegion);
			in.putExtra("CONNECTION__TYPE", "START");
			// ID-Typen
			in.putExtra("STARTTYP", this.parameterActivity.startTyp);
			in.putExtra("ENDTYP", this.parameterActivity.zielTyp);
			// IDs
			in.putExtra("STARTID", this.parameterActivity.startID);
			in.putExtra("ENDID", this.parameterActivity.zielID);
			// Verkehrsmittel Code
			in.putExtra("TRANSPORTTYPE", this.parameterActivity.transportTyp);
			// Mode wie Abfahrt, Ankunft
			in.putExtra("MODE", this.parameterActivity.mode);
			// Zeit und Datum
			in.putExtra("TIME", this.parameterActivity.timeText.getText().toString());
			in.putExtra("DATE", this.parameterActivity.dateText.getText().toString());
			// Stationsname
			in.putExtra("STARTNAME", this.parameterActivity.startName);
			in.putExtra("ENDNAME", this.parameterActivity.zielName);
			// Intent Herkunft
			in.putExtra("callOrigin", this.parameterActivity.getIntent().getStringExtra("callOrigin"));
			// Zurück zu dem ConnectionSearch Intent
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.parameterActivity.startActivity(in);
			this.parameterActivity.finish();
		}
		// Rückgabe der Parameter für die Abfahrten
		else if ("DEPARTURE".equals(this.parameterActivity.purpose)) {
			// The intent has no target class; it only carries the result back to whatever started
			// this screen for a result.
			Intent in = new Intent();
			in.putExtra("REGION", this.parameterActivity.region);
			in.putExtra("SUBREGION", this.parameterActivity.subRegion);
			in.putExtra("TRANSPORTTYPE", this.parameterActivity.transportTyp);
			in.putExtra("MODE", this.parameterActivity.mode);
			in.putExtra("TIME", this.parameterActivity.timeText.getText().toString());
			in.putExtra("DATE", this.parameterActivity.dateText.getText().toString());

			// Intent zurücksenden
			this.parameterActivity.setResult(Activity.RESULT_OK, in);
			this.parameterActivity.finish();
		}
		// Rückgabe der geänderten Parameter
		else if ("CHANGE_PARAMETER".equals(this.parameterActivity.purpose)) {
			Intent in = new Intent();
			in.putExtra("REGION", this.parameterActivity.region);
			in.putExtra("SUBREGION", this.parameterActivity.subRegion);
			in.putExtra("TRANSPORTTYPE", this.parameterActivity.transportTyp);
			in.putExtra("MODE", this.parameterActivity.mode);
			in.putExtra("TIME", this.parameterActivity.timeText.getText().toString());
			in.putExtra("DATE", this.parameterActivity.dateText.getText().toString());

			// DATEVALUE carries date and time joined as date+time only when dateChanged is true;
			// otherwise an empty string is sent under that key.
			if (this.parameterActivity.dateChanged) {
				in.putExtra("DATEVALUE", this.parameterActivity.dateText.getText()
						+ "+" + this.parameterActivity.timeText.getText());
			} else {
				in.putExtra("DATEVALUE", "");
			}
			// Intent zurücksenden
			this.parameterActivity.setResult(Activity.RESULT_OK, in);
			this.parameterActivity.finish();
		}
	}
}
