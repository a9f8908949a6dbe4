/*
 * Read-only accessors shared by the Medication message and its builder, so code can read either
 * one. Scalar and enum fields come as has/get pairs. The repeated Schedules and Colors fields come
 * as list, count and index getters, and Schedules also as read-only views.
 */
package com.welronor.android.protos;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface MedicationOrBuilder extends
    MessageOrBuilder {

  /**
   * When has is false, get returns the field's default rather than failing.
   */
  boolean hasEnabled();
  boolean getEnabled();

  boolean hasPillBoxDays();
  int getPillBoxDays();

  boolean hasDateLabel();
  com.welronor.android.protos.Medication.DateLabel getDateLabel();

  boolean hasWeekLabel();
  boolean getWeekLabel();

  List<com.welronor.android.protos.Medication.Schedule>
      getSchedulesList();
  com.welronor.android.protos.Medication.Schedule getSchedules(int index);
  int getSchedulesCount();
  List<? extends com.welronor.android.protos.Medication.ScheduleOrBuilder>
      getSchedulesOrBuilderList();
  com.welronor.android.protos.Medication.ScheduleOrBuilder getSchedulesOrBuilder(
      int index);

  boolean hasAlarmInterval();
  int getAlarmInterval();

  boolean hasAlarmRepeats();
  int getAlarmRepeats();

  boolean hasColorType();
  com.welronor.android.protos.Medication.ColorType getColorType();

  List<Integer> getColorsList();
  int getColorsCount();
  int getColors(int index);

  boolean hasWatchFacePhotoEnabled();
  boolean getWatchFacePhotoEnabled();
}
