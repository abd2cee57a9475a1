/*
 * Displays one company's details from a list that is loaded off the UI thread. onCreate reads the
 * "COMPANY" index from the intent and starts a CompanyLoaderThread. That thread fills the
 * package-visible companies field and posts a CompanyRunnable through the Handler created here.
 * The runnable then runs on the UI thread and calls showCompany, which hides the progress bar and
 * copies fields of the RouteLeg at companyId into the text views.
 */
package de.ixrolor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.ixrolor.main.MainActivity;
import de.ixrolor.baselib.logic.model.RouteLeg;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

import java.util.ArrayList;

public class CompanyActivity extends MainActivity {

	/**
	 * Raw list set by CompanyLoaderThread from its worker thread; showCompany reads it only after
	 * the loader's Handler post, so it is non-null there.
	 */
	ArrayList companies = null;
	private int companyId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.service_company);

		// -1 stands for a missing extra; showCompany then hides the progress bar but leaves the
		// detail layout hidden.
		companyId = getIntent().getIntExtra("COMPANY", -1);

		// Created on the UI thread, so the no-argument Handler binds to this thread's looper and
		// the posted runnable runs where views may be touched.
		final Handler mHandler = new Handler();
		final Runnable mUpdateInfo = new CompanyRunnable(this);

		Thread t = new CompanyLoaderThread(this, mHandler, mUpdateInfo);
		t.start();

	}

	/** Shows the selected company */
	final void showCompany() {

		ProgressBar pb = (ProgressBar) findViewById(ViewIds.company_pb);
		pb.setVisibility(View.GONE);

		if (companyId != -1) {

			RelativeLayout list = (RelativeLayout) findViewById(ViewIds.company_layout_realtive);
			list.setVisibility(View.VISIBLE);

			TextView entree1 = (TextView) findViewById(ViewIds.company_adresse1);
			TextView entree2 = (TextView) findViewById(ViewIds.company_adresse2);
			TextView entree3 = (TextView) findViewById(ViewIds.company_info);
			TextView entree4 = (TextView) findViewById(ViewIds.company_info2);
			TextView entree6 = (TextView) findViewById(ViewIds.company_name);

			TextView entree7 = (TextView) findViewById(ViewIds.company_wert_email);
			TextView entree8 = (TextView) findViewById(ViewIds.company_wert_telefon);
			TextView entree9 = (TextView) findViewById(ViewIds.company_wert_web);

			// companyId must lie within the loaded list's size; each line below fetches the same
			// element again by that index.
			Log.i("ServiceCompany", "" + ((RouteLeg) companies.get(companyId)).getNotice());

			entree1.setText(((RouteLeg) companies.get(companyId)).getNotice());
			entree2.setText(((RouteLeg) companies.get(companyId)).getPlatform() + " " + (((RouteLeg) companies.get(companyId)).getTrack()));

			entree3.setText(((RouteLeg) companies.get(companyId)).getDestination());
			entree4.setText(((RouteLeg) companies.get(companyId)).getLineName());
			entree6.setText(((RouteLeg) companies.get(companyId)).getMessage());

			entree7.setText(((RouteLeg) companies.get(companyId)).getArrival());
			entree8.setText(((RouteLeg) companies.get(companyId)).getOrigin());
			entree9.setText(((RouteLeg) companies.get(companyId)).getDeparture());

		}

	}
}
