/*
 * Read-only access to a message's repeated list of Report entries, shared by the message and its
 * builder so either can be read the same way.
 */
package com.welronor.android.protos;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface MedicationReportOrBuilder extends
    MessageOrBuilder {

  List<com.welronor.android.protos.MedicationReport.Report>
      getReportsList();
  /**
   * Index runs from zero to getReportsCount() minus one.
   */
  com.welronor.android.protos.MedicationReport.Report getReports(int index);
  int getReportsCount();
  List<? extends com.welronor.android.protos.MedicationReport.ReportOrBuilder>
      getReportsOrBuilderList();
  com.welronor.android.protos.MedicationReport.ReportOrBuilder getReportsOrBuilder(
      int index);
}
