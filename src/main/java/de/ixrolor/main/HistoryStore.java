/*
 * Writes and reads two '#'-joined histories in the station database. In the general history, each
 * row starts with a kind word and is turned into an InfoCard. The station history's rows are read
 * as id, name and type and become HistoryAddress objects. Every method opens its own database and
 * closes it before returning, so no connection is shared between calls.
 */
package de.ixrolor.main;

import android.content.Context;
import android.util.Log;

import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.baselib.logic.model.HistoryAddress;
import de.ixrolor.baselib.logic.model.InfoCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryStore {

	final Context context;
	
	public HistoryStore(Context context)
	{
		this.context=context;
	}
	
	public void clearHistory()
	{
		StationDatabase db = new StationDatabase(this.context, "ixrolor_database.sql", null, 1);
		db.openWritable();
		db.clearHistory();
		db.closeDatabase();
	}

	public void addHistoryEntry(String type, String subRegion, String screenName, ArrayList data)
	{
		// Builds subRegion#screenName followed by each item of data. With subRegion "S", screen
		// "N" and data ["a","b"] the stored text is "S#N#a#b", while type is passed to the
		// database separately.
		String entry = subRegion + "#" + screenName;
		for(int i=0; i < data.size(); i++)
		{
			entry+="#"+(String)data.get(i);
		}
		StationDatabase db = new StationDatabase(this.context, "ixrolor_database.sql", null, 1);
		db.openWritable();
		db.addHistory(type, entry);
		db.closeDatabase();				
	}
	
	public void clearAllHistory()
	{
		StationDatabase db = new StationDatabase(this.context, "ixrolor_database.sql", null, 1);
		db.openWritable();
		db.clearStationHistory();
		db.closeDatabase();
	}
	
	/**
	 * Records a chosen station (kind "ID") or address ("GEO") at the front of the station history,
	 * as id#name#kind; every caller passes name, id and kind in this order. Nothing is deleted.
	 */
	public void deleteHistoryEntry(String type, String subRegion, String screenName) {
		// Fields go in parameter order, so parseRegionEntries and filterRegionEntries later read
		// subRegion as the id, type as the name and screenName as the type.
		String entry = subRegion + "#" + type + "#" + screenName;		
		StationDatabase db = new StationDatabase(this.context, "ixrolor_database.sql", null, 1);
		db.openWritable();
		db.addStationHistory(entry);
		db.closeDatabase();
	}

	public ArrayList loadFavourites()
	{
		StationDatabase db = new StationDatabase(this.context, "ixrolor_database.sql", null, 1);
		db.openWritable();
		ArrayList data = db.getHistory();
		db.closeDatabase();
		return data;
	}
	
	/**
	 * Returns one card per row, in the same order as data.
	 */
	public ArrayList toHistoryEntries(ArrayList data) {
		ArrayList entries = new ArrayList();
		for(int i=0; i < data.size(); i++)
		{			
			InfoCard tmpInfoCard = new InfoCard();
			
			// The first field picks the layout. "Haltestelle" rows need seven fields,
			// "Verbindungsabfrage" rows ten and "Ticket" rows three, and a shorter row throws
			// ArrayIndexOutOfBoundsException. A row with any other first field still adds an
			// InfoCard on which nothing is set.
			String[] rawHistoryEntry=((String)data.get(i)).split("#");
			Log.i("### VERLAUF", (String)data.get(i));
			HashMap<String,String> attributes = new HashMap<String,String>();
			if("Haltestelle".equals(rawHistoryEntry[0]))
			{
				tmpInfoCard.setSubtitle(rawHistoryEntry[0]);
				tmpInfoCard.setCaption(rawHistoryEntry[1]);
				attributes.put("REGION", rawHistoryEntry[2]);
				attributes.put("SUBREGION", rawHistoryEntry[3]);
				attributes.put("HAFASID", rawHistoryEntry[4]);
				attributes.put("MODE",rawHistoryEntry[5]);
				attributes.put("STATIONNAME",rawHistoryEntry[6]);
				tmpInfoCard.setAttributes(attributes);
			}
			else if("Verbindungsabfrage".equals(rawHistoryEntry[0]))
			{
				tmpInfoCard.setSubtitle(rawHistoryEntry[0]);
				tmpInfoCard.setCaption(rawHistoryEntry[1]);
				attributes.put("REGION", rawHistoryEntry[2]);
				attributes.put("SUBREGION", rawHistoryEntry[3]);
				attributes.put("STARTID", rawHistoryEntry[4]);
				attributes.put("STARTNAME",rawHistoryEntry[5]);
				attributes.put("STARTTYPE",rawHistoryEntry[6]);
				attributes.put("ENDID", rawHistoryEntry[7]);
				attributes.put("ENDNAME", rawHistoryEntry[8]);
				attributes.put("ENDTYPE", rawHistoryEntry[9]);
				tmpInfoCard.setAttributes(attributes);				
			}			
			else if("Ticket".equals(rawHistoryEntry[0]))
			{
				tmpInfoCard.setSubtitle(rawHistoryEntry[0]);
				tmpInfoCard.setCaption(rawHistoryEntry[1]);
				attributes.put("ticketURI", rawHistoryEntry[2]);
				tmpInfoCard.setAttributes(attributes);
			}
			entries.add(tmpInfoCard);
		}
		return entries;
	}
	
	public ArrayList loadHistory() {
		StationDatabase db = new StationDatabase(this.context, "ixrolor_database.sql", null, 1);
		db.openWritable();
		ArrayList data = db.getStationHistory();
		db.closeDatabase();
		return data;		
	}
	
	/**
	 * Works on rows already loaded, such as those from loadHistory, and keeps their order.
	 */
	public ArrayList parseRegionEntries(ArrayList rawEntries, boolean filterGeo) {
		ArrayList entries = new ArrayList();
		
		for(int i=0; i < rawEntries.size(); i++)
		{
			HistoryAddress tmpAddress = new HistoryAddress();
			// Rows are id#name#type. With filterGeo set, rows whose third field is "GEO" are
			// dropped. Rows with fewer than three fields throw.
			String[] rawHistoryEntry=((String)rawEntries.get(i)).split("#");
			
			if(filterGeo)
			{
				if(!rawHistoryEntry[2].equals("GEO"))
				{
					tmpAddress.setId(rawHistoryEntry[0]);
					tmpAddress.setName(rawHistoryEntry[1]);
					tmpAddress.setType(rawHistoryEntry[2]);
					entries.add(tmpAddress);
				}
			}
			else
			{
				tmpAddress.setId(rawHistoryEntry[0]);
				tmpAddress.setName(rawHistoryEntry[1]);
				tmpAddress.setType(rawHistoryEntry[2]);
				entries.add(tmpAddress);				
			}			
		}
		return entries;
	}
	
	public ArrayList filterRegionEntries(String type) {
		// Reloads the station history on every call and keeps only rows whose third field equals
		// type exactly, case included. A null type matches no row and gives an empty list.
		ArrayList entries = loadHistory();
		ArrayList filteredEntries = new ArrayList();
		for(int i=0; i < entries.size(); i++)
		{
			HistoryAddress tmpAddress = new HistoryAddress();
			String[] rawHistoryEntry=((String)entries.get(i)).split("#");
			
			if(rawHistoryEntry[2].equals(type))
			{
				tmpAddress.setId(rawHistoryEntry[0]);
				tmpAddress.setName(rawHistoryEntry[1]);
				tmpAddress.setType(rawHistoryEntry[2]);				
				filteredEntries.add(tmpAddress);				
			}			
		}
		return filteredEntries;
	}
}
