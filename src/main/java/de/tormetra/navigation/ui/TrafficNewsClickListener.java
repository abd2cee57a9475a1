/*
 * Starts a report update for a row's traffic news, passing the reports captured when the row was
 * bound together with the adapter's connection list.
 */
package de.tormetra.navigation.ui;

import android.view.View;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.tormetra.navigation.d.ReportUpdateTask;

/**
 * Click listener for traffic news.
 * 
 */
class TrafficNewsClickListener implements View.OnClickListener {

  final TrafficNewsRowAdapter adapter;

  private final ReportMap news;

  TrafficNewsClickListener(TrafficNewsRowAdapter adapter,
      ReportMap news) {
    this.adapter = adapter;
    this.news = news;
  }

  @Override
  public void onClick(View view) {
    ReportUpdateTask.startUpdate(adapter.connectionList, news);
  }
}
