package com.welronor.android.protos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.TextFormat;
import com.google.protobuf.UninitializedMessageException;
import com.welronor.android.protos.MedicationReport.Report;
import org.junit.Test;

public class ProtoTest {
  @Test
  public void medicationToBytesAndBack() throws Exception {
    Medication sent = Medication.newBuilder().setEnabled(true).setPillBoxDays(7)
        .setDateLabel(Medication.DateLabel.SUNDAY).setColorType(Medication.ColorType.WEEK)
        .addSchedules(Medication.Schedule.newBuilder().setLabel("Morning").setHour(8).setMinute(30))
        .addColors(0xff0000).addColors(-1).setAlarmInterval(15).setAlarmRepeats(3)
        .setWatchFacePhotoEnabled(false).build();
    Medication read = Medication.parseFrom(sent.toByteArray());
    assertEquals(sent, read);
    assertEquals("Morning", read.getSchedules(0).getLabel());
    assertEquals(-1, read.getColors(1));
    assertFalse(read.getWatchFacePhotoEnabled());
    // The descriptors and accessor tables agree with the class: text form goes through them.
    Medication.Builder viaText = Medication.newBuilder();
    TextFormat.merge(TextFormat.printToString(sent), viaText);
    assertEquals(sent, viaText.build());
  }

  @Test
  public void medicationDefaults() throws Exception {
    Medication read = Medication.parseFrom(Medication.newBuilder().setEnabled(false).build().toByteArray());
    assertTrue(read.getWatchFacePhotoEnabled());
    assertFalse(read.hasWatchFacePhotoEnabled());
    assertEquals(Medication.DateLabel.S, read.getDateLabel());
    assertEquals(Medication.ColorType.SINGLE, read.getColorType());
    assertEquals(0, read.getSchedulesCount());
    assertEquals(Boolean.TRUE, Medication.getDescriptor()
        .findFieldByName("watch_face_photo_enabled").getDefaultValue());
  }

  @Test
  public void missingRequiredFieldsAreRefused() {
    try {
      Medication.newBuilder().setPillBoxDays(7).build();
      fail("enabled is required");
    } catch (UninitializedMessageException expected) {
    }
    // A schedule without its minute, sent inside a medication.
    Medication partial = Medication.newBuilder().setEnabled(true)
        .addSchedules(Medication.Schedule.newBuilder().setHour(8).buildPartial()).buildPartial();
    assertRefused(partial.toByteArray(), false);
    assertRefused(new byte[] {0x10, 0x07}, false); // pill_box_days only
    MedicationReport noStatus = MedicationReport.newBuilder()
        .addReports(Report.newBuilder().setEpochMs(5L).buildPartial()).buildPartial();
    assertRefused(noStatus.toByteArray(), true);
  }

  @Test
  public void reportToBytesAndBack() throws Exception {
    MedicationReport sent = MedicationReport.newBuilder()
        .addReports(Report.newBuilder().setEpochMs(1000L).setStatus(Report.Status.TAKEN))
        .addReports(Report.newBuilder().setEpochMs(1_500_000_000_000L).setStatus(Report.Status.SKIPPED))
        .build();
    byte[] bytes = sent.toByteArray();
    // Status numbers as the reports read them: field 2, 0 taken, 1 skipped.
    assertArrayEquals(new byte[] {0x08, (byte) 0xe8, 0x07, 0x10, 0x00},
        sent.getReports(0).toByteArray());
    assertEquals(1, sent.getReports(1).getStatus().getNumber());
    MedicationReport read = MedicationReport.parseFrom(bytes);
    assertEquals(sent, read);
    assertEquals(1_500_000_000_000L, read.getReports(read.getReportsCount() - 1).getEpochMs());
    assertEquals(Report.Status.SKIPPED, read.getReportsList().get(1).getStatus());
    // Appending to a received report keeps what was there.
    MedicationReport more = read.toBuilder()
        .addReports(Report.newBuilder().setEpochMs(2000L).setStatus(Report.Status.TAKEN)).build();
    assertEquals(3, MedicationReport.parseFrom(more.toByteArray()).getReportsCount());
  }

  private static void assertRefused(byte[] bytes, boolean report) {
    try {
      if (report) {
        MedicationReport.parseFrom(bytes);
      } else {
        Medication.parseFrom(bytes);
      }
      fail("parsed a message missing a required field");
    } catch (InvalidProtocolBufferException expected) {
    }
  }
}
