/*
 * Lets the user pick a file by walking the directory tree, starting at external storage.
 * navigateTo lists a directory and makes it current; for a file, it returns the absolute path
 * under the extra "path" with RESULT_OK and finishes. showFiles rebuilds the entry list with "."
 * and, below the root, "..", followed by child names formatted according to pathMode.
 * onListItemClick maps a tapped entry back to a File the same way and navigates to it.
 */
package de.tormetra.tafdroid.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.tormetra.tafdroid.LayoutIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileBrowser extends ListActivity {
	
	private final PathMode pathMode = PathMode.RELATIVE;
	private List entries = new ArrayList();
	private File currentDir = new File("/");

	// lesen von SDCard
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		File sdCardDir = Environment.getExternalStorageDirectory();
		navigateTo(sdCardDir);
	}

	private void navigateUp() {
		// At the filesystem root getParent is null, so the request is ignored.
		if (currentDir.getParent() != null)
			navigateTo(currentDir.getParentFile());
	}
	
	protected void navigateTo(final File file) {
		if (file.isDirectory()) {
			currentDir = file;
			File[] files = file.listFiles();
			// unreadable directories yield null
			showFiles(files != null ? files : new File[0]);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("path", file.getAbsolutePath());
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			setResult(RESULT_OK, mIntent);
			finish();
		}
	}

	protected void showFiles(final File[] files) {
		entries.clear();
		
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		entries.add(".");
		if (currentDir.getParent() != null)
			entries.add("..");
		switch (pathMode) {
		case ABSOLUTE:
			for (final File file : files)
				entries.add(file.getPath());
			break;
		case RELATIVE:
			// Relative mode strips the current directory's path from each child. Example: in
			// /sdcard, /sdcard/Music becomes /Music, keeping the leading slash so onListItemClick
			// can rebuild the path by plain concatenation.
			int currentPathStringLenght = currentDir.getAbsolutePath().length();
			for (final File file : files)
				entries.add(file.getAbsolutePath().substring(currentPathStringLenght));
			break;
		}
		ArrayAdapter fileList = new ArrayAdapter(this, LayoutIds.file_browser, entries);
		setListAdapter(fileList);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String selectedFileString = (String) entries.get(position);
		if (selectedFileString.equals(".")) {
			// Re-navigating to the current directory re-reads it, refreshing the list.
			navigateTo(currentDir);
		} else if (selectedFileString.equals("..")) {
			navigateUp();
		} else {
			File file = null;
			switch (pathMode) {
			case ABSOLUTE:
				file = new File(((String) entries.get(position)));
				break;
			case RELATIVE:
				file = new File(currentDir.getAbsolutePath() + ((String) entries.get(position)));
				break;
			}
			if (file != null)
				navigateTo(file);
		}
	}

	
}
