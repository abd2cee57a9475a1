/*
 * Builds each row of the departure results list from a Departure in the host activity's departures
 * list. getView inflates a fresh row and fills several parts of it: the line badge (number, an
 * icon found by drawable name through reflection, and a background colour parsed from hex), the
 * main and second time views, and an alternating background. bindDetails then fills up to three or
 * up to eight later times, depending on the row's DisplayStyle. The icon view is stored in the
 * host's lineImage field before setLineIcon reads it, so those two steps must stay in that order.
 * In the time slots, the value "n/a" switches a slot from the green form to the plain black
 * planned time.
 */
package de.ixrolor.ui.departure;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import de.ixrolor.R;
import de.ixrolor.baselib.logic.model.Departure;
import de.ixrolor.baselib.logic.model.DisplayStyle;

class DepartureRowAdapter extends ArrayAdapter {

	/**
	 * Supplies the layout inflater, the resources and the shared lineImage slot used while a row
	 * is built.
	 */
	final DepartureResultActivity host;
	Activity activity;

	public DepartureRowAdapter(DepartureResultActivity resultActivity,Activity activity) {
		super(activity, R.layout.list_row_abfahrtszeit, resultActivity.departures);
		this.host = resultActivity;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View car, ViewGroup parent) {
		// A new row is inflated for every position and the recycled view argument is ignored, so
		// nothing from an earlier row carries over.
		LayoutInflater vi = (LayoutInflater) host.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = vi.inflate(
				R.layout.list_row_abfahrtszeit, null);

		Departure departure = (Departure) getItem(position);
		DisplayStyle style = departure.getStyle();

		TextView lineNumber = (TextView) layout.findViewById(R.id.dt_row_line_number);
		// lineImage lives on the host and is overwritten for each row; setLineIcon reads it on the
		// next line, so this assignment must come first.
		host.lineImage = (ImageView) layout.findViewById(R.id.dt_row_image);
		setLineIcon(departure);
		lineNumber.setText(departure.getShortLabel());

		LinearLayout linienColorLayout = (LinearLayout) layout.findViewById(R.id.dt_row_container_linenumber_layout);

		try {
			// The label is treated as hex without the leading #, e.g. "ff0000" becomes "#ff0000";
			// null or empty uses the fixed default colour, and an unparsable value is logged and
			// leaves the layout's own background.
			String labelColor = departure.getLabel();

			if (labelColor == null || labelColor.equals("")) {
				linienColorLayout.setBackgroundColor(Color.parseColor("#" + "464d59"));
			} else {
				linienColorLayout.setBackgroundColor(Color.parseColor("#" + departure.getLabel()));
			}

		} catch (Exception ex) {
			Log.i("FEHLER", "BEI COLOR");
			ex.printStackTrace();
		}

		((TextView) layout.findViewById(R.id.dt_row_container_details_text)).setText(departure.getTimeDiff());

		TextView departureTime = (TextView) layout.findViewById(R.id.departure_time);
		String departureTimeValue = departure.getIcon();
		TextView projetctedDepartureTime = (TextView) layout.findViewById(R.id.departure_time_projected);
		String projectedDepartureTimeValue = departure.getTime();

		// With no projected time (null or "n/a") the getIcon value is shown in black. If the style
		// shows the difference, the getIcon value is shown in black and the getColor value in
		// green in the second view. Otherwise only the getTime value is shown, in green.
		if (projectedDepartureTimeValue == null || projectedDepartureTimeValue.equals("n/a")) {
			departureTime.setTextColor(host.getResources().getColor(android.R.color.black));
			departureTime.setText(departureTimeValue);
		} else if (style.isShowTimeDiff()) {
			departureTime.setTextColor(host.getResources().getColor(android.R.color.black));
			departureTime.setText(departureTimeValue);
			projetctedDepartureTime.setTextColor(host.getResources().getColor(R.color.ixrolor_green2));
			projetctedDepartureTime.setText(departure.getColor());
		} else {
			departureTime.setText(projectedDepartureTimeValue);
			departureTime.setTextColor(host.getResources().getColor(R.color.ixrolor_green2));
		}

		TableLayout dtRowContainer = (TableLayout) layout.findViewById(R.id.dt_row_container);

		// Row 0 gets the even background, row 1 the odd one, and so on.
		if (position % 2 == 0) {
			dtRowContainer.setBackgroundResource(R.drawable.bg_cell_linienplan_even);
		} else {
			dtRowContainer.setBackgroundResource(R.drawable.bg_cell_linienplan_odd);
		}

		// Runs last and only touches the later-times views.
		bindDetails(layout, departure);

		return layout;
	}

	/**
	 * Resolves the drawable named by getProjectedTime, e.g. "abc.png" becomes the static field
	 * R.drawable.abc, read with getInt(null). A null or empty name clears the background; a name
	 * with no matching field is logged and leaves the icon unset.
	 */
	private void setLineIcon(Departure departure) {
		String logoname = departure.getProjectedTime();

		if (logoname != null) {
			logoname = logoname.replace(".png", "");
		}

		if (logoname == null || "".equals(logoname)) {
			host.lineImage.setBackgroundResource(0);
			return;
		}

		try {
			// look up the drawable id by its resource name
			Field field = R.drawable.class.getField(logoname);
			int drawable = field.getInt(null);

			host.lineImage.setBackgroundResource(drawable);

		} catch (Exception e) {
			Log.e("ICON", "Failure to get drawable id " + departure, e);
		}

	}

	@SuppressWarnings("unchecked")
	private void bindDetails(View layout, Departure departure) {
		DisplayStyle style = departure.getStyle();

		ArrayList<String> futureTimes = departure.getOtherProjectedTimes();
		ArrayList<String> futureTimesGreen = departure.getOtherTimes();
		ArrayList<String> timeDiffTimes = departure.getOtherTimesDiff();
		TextView dtLineNext = (TextView) layout.findViewById(R.id.dt_row_line_next);
		// INVISIBLE hides the caption but keeps its layout space.
		if (futureTimes.size() == 0 && futureTimesGreen.size() == 0) {
			dtLineNext.setVisibility(View.INVISIBLE);
		} else {
			dtLineNext.setVisibility(View.VISIBLE);
		}

		// Three-slot mode, where each slot has a paired second view for its extra value.
		if (style.isShowOtherTimeDiff()) {
			LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.dt_row_container_details_layout_later);
			linearLayout.setVisibility(View.VISIBLE);

			TextView futureTimes1 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_alt_1);
			TextView futureTimes2 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_alt_2);
			TextView futureTimes3 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_alt_3);

			TextView timeDiffTimes1 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_alt_projected_1);
			TextView timeDiffTimes2 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_alt_projected_2);
			TextView timeDiffTimes3 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_alt_projected_3);

			ArrayList<TextView> fiveLater = new ArrayList<TextView>();
			fiveLater.add(futureTimes1);
			fiveLater.add(futureTimes2);
			fiveLater.add(futureTimes3);

			// Every slot starts hidden and only indexes that have data are shown again below, e.g.
			// two times show slots 0 and 1.
			for (int i = 0; i < fiveLater.size(); i++) {
				fiveLater.get(i).setVisibility(View.GONE);
			}

			ArrayList<TextView> fiveLaterProjected = new ArrayList<TextView>();
			fiveLaterProjected.add(timeDiffTimes1);
			fiveLaterProjected.add(timeDiffTimes2);
			fiveLaterProjected.add(timeDiffTimes3);

			for (int i = 0; i < fiveLaterProjected.size(); i++) {
				fiveLaterProjected.get(i).setVisibility(View.GONE);
			}

			if (futureTimes != null) {
				// für zeit
				for (int i = 0; i < futureTimes.size() && i < 3; i++) {
					// "n/a" in the second list shows only the planned time; otherwise the matching
					// timeDiffTimes entry is also shown, in green.
					if ("n/a".equals(futureTimesGreen.get(i))) {
						fiveLater.get(i).setText(futureTimes.get(i));
						fiveLater.get(i).setVisibility(View.VISIBLE);
						fiveLater.get(i).setTextColor(host.getResources().getColor(android.R.color.black));
					} else {
						// für geplante Zeit
						fiveLater.get(i).setText(futureTimes.get(i));
						fiveLater.get(i).setVisibility(View.VISIBLE);
						fiveLater.get(i).setTextColor(host.getResources().getColor(android.R.color.black));

						// für Zeitabweichung
						fiveLaterProjected.get(i).setText(timeDiffTimes.get(i));
						fiveLaterProjected.get(i).setVisibility(View.VISIBLE);
						fiveLaterProjected.get(i).setTextColor(host.getResources().getColor(R.color.ixrolor_green2));
					}
				}
			}
		} else {

			// Eight-slot mode spread over two layout rows, with one view per slot.
			LinearLayout linearLayout1 = (LinearLayout) layout.findViewById(R.id.dt_row_container_details_layout_latertimes_1);
			linearLayout1.setVisibility(View.VISIBLE);
			LinearLayout linearLayout2 = (LinearLayout) layout.findViewById(R.id.dt_row_container_details_layout_latertimes_2);
			linearLayout2.setVisibility(View.VISIBLE);

			TextView futureTimes1 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_1);
			TextView futureTimes2 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_2);
			TextView futureTimes3 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_3);
			TextView futureTimes4 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_4);
			TextView futureTimes5 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_5);
			TextView futureTimes6 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_6);
			TextView futureTimes7 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_7);
			TextView futureTimes8 = (TextView) layout.findViewById(R.id.dt_row_futuretimes_8);

			ArrayList<TextView> eigthFutureTimes = new ArrayList<TextView>();
			eigthFutureTimes.add(futureTimes1);
			eigthFutureTimes.add(futureTimes2);
			eigthFutureTimes.add(futureTimes3);
			eigthFutureTimes.add(futureTimes4);
			eigthFutureTimes.add(futureTimes5);
			eigthFutureTimes.add(futureTimes6);
			eigthFutureTimes.add(futureTimes7);
			eigthFutureTimes.add(futureTimes8);

			for (int i = 0; i < eigthFutureTimes.size(); i++) {
				eigthFutureTimes.get(i).setVisibility(View.GONE);
			}

			if (futureTimes != null) {
				for (int i = 0; i < futureTimes.size() && i < 8; i++) {
					// Here a non-"n/a" entry shows the futureTimesGreen value in green in place of
					// the planned time.
					if ("n/a".equals(futureTimesGreen.get(i))) {
						eigthFutureTimes.get(i).setText(futureTimes.get(i));
						eigthFutureTimes.get(i).setVisibility(View.VISIBLE);
						eigthFutureTimes.get(i).setTextColor(host.getResources().getColor(android.R.color.black));
					} else {
						eigthFutureTimes.get(i).setText(futureTimesGreen.get(i));
						eigthFutureTimes.get(i).setVisibility(View.VISIBLE);
						eigthFutureTimes.get(i).setTextColor(host.getResources().getColor(R.color.ixrolor_green2));
					}
				}
			}

			// Hides the slots past the data, e.g. 5 times hide slots 5 to 7; with 8 or more times
			// the loop does not run.
			for (int i = futureTimes.size(); i < 8; i++) {
				eigthFutureTimes.get(i).setVisibility(View.GONE);
			}

		}

	}
}
