package de.ixrolor.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ticketing.model.TicketTemplate;
import de.ixrolor.ticketing.model.TicketTemplatesContainer;
import de.tormetra.tafdroid.JsonUtil;

/**
 * The ticket templates of a connection (extra "url", its ticket list link, loaded by
 * TemplatesLoadTask) or of a product group (extra "ticketTemplates", the group's templates). A
 * template opens TicketPreviewActivity with "ticket_template". Where the templates offer a junction
 * ticket, ZoneSelectionActivity asks for the zones that are still missing, and the junction ticket
 * for them is previewed from its URI.
 */
public class TicketTemplatesActivity extends BaseTicketActivity {

	TicketTemplatesContainer templates = null;

	private TemplatesLoadTask loadTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.ticketrec);

		String url = getIntent().getStringExtra("url");
		if (url != null) {
			loadTask = new TemplatesLoadTask(this, url);
			loadTask.execute();
		} else {
			templates = TicketTemplatesContainer.fromJson(JsonUtil.parseJsonObject(getIntent()
					.getStringExtra("ticketTemplates")));
			showTemplates();
		}
	}

	/**
	 * A container that did not parse has no template list and counts as empty; its message, when
	 * given, replaces the no-templates text.
	 */
	final void showTemplates() {
		final ArrayList list = templates.getTemplates();
		String message = templates.getMessage();
		if (list == null || list.size() == 0) {
			showText(ViewIds.ticketrec_text, (message != null && message.length() > 0) ? message
					: getString(StringResources.no_ticket_templates));
		} else {
			if (message != null && message.length() > 0) {
				showText(ViewIds.ticketrec_text, message);
			}
			ListView listView = (ListView) findViewById(ViewIds.ticketrec_listview);
			listView.setAdapter(new ArrayAdapter(this, Layouts.tickettype_row, list) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View row = convertView;
					if (row == null) {
						row = getLayoutInflater().inflate(Layouts.tickettype_row, null);
					}
					TicketTemplate template = (TicketTemplate) getItem(position);
					((TextView) row.findViewById(ViewIds.ticketrow_label1)).setText(template.getName());
					((TextView) row.findViewById(ViewIds.ticketrow_label2)).setText(template.getDescription());
					((TextView) row.findViewById(ViewIds.ticketrow_label3)).setText(template.getPrice());
					return row;
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					Intent intent = new Intent(context, resolveActivity(TicketPreviewActivity.class));
					intent.putExtra("ticket_template", ((TicketTemplate) list.get(position)).getJson());
					intent.putExtra("retailChannel", retailChannel);
					startActivity(intent);
				}
			});
			listView.setVisibility(View.VISIBLE);
		}

		String junctionUri = templates.getJunctionTicketUri();
		if (junctionUri != null && junctionUri.length() > 0 && templates.getZones() != null
				&& templates.getZones().size() > 0) {
			showText(ViewIds.tv_junctionTicket, getString(StringResources.text_junctionticket_available));
			findViewById(ViewIds.tv_junctionTicket).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, resolveActivity(ZoneSelectionActivity.class));
					intent.putStringArrayListExtra("junctionZones", templates.getZones());
					intent.putStringArrayListExtra("missingJunctionZones",
							new ArrayList<String>(templates.getZones()));
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	/**
	 * The zones left unchecked are the ones the junction ticket has to cover.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			ArrayList<String> missing = data.getStringArrayListExtra("missingJunctionZones");
			StringBuilder zones = new StringBuilder();
			for (String zone : missing) {
				zones.append(zones.length() == 0 ? "" : ",").append(zone);
			}
			String uri = templates.getJunctionTicketUri();
			Intent intent = new Intent(context, resolveActivity(TicketPreviewActivity.class));
			intent.putExtra("ticketURI", uri + (uri.indexOf("?") == -1 ? "?" : "&") + "zones="
					+ android.net.Uri.encode(zones.toString()));
			intent.putExtra("retailChannel", retailChannel);
			startActivity(intent);
		}
	}
}
