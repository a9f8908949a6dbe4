/*
 * Builds the descriptor of the schema that declares Medication and MedicationReport, once, in its
 * static initializer. It keeps that descriptor, and each message's descriptor and accessor table,
 * in static fields. The message classes read these fields for getDescriptor and reflection, so the
 * fields are set only after this class has loaded and the assigner callback has run. Message types
 * are found by position, so the lookups depend on the order in which the schema declares them.
 */
package com.welronor.android.protos;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Generated form of src/main/proto/emergency_alert.proto: the file descriptor, built from the
 * schema's serialized FileDescriptorProto, and each message's descriptor and field accessor table.
 */
public final class EmergencyAlertProto {
  /**
   * A holder of static state only; it is never instantiated.
   */
  private EmergencyAlertProto() {}
  /**
   * Adds nothing to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Filled by the assigner below; null until this class's static initializer has finished.
   */
  static Descriptors.Descriptor
    medicationDescriptor;
  static
    GeneratedMessage.FieldAccessorTable
      medicationFieldAccessorTable;
  static Descriptors.Descriptor
    scheduleDescriptor;
  static
    GeneratedMessage.FieldAccessorTable
      scheduleFieldAccessorTable;
  static Descriptors.Descriptor
    medicationReportDescriptor;
  static
    GeneratedMessage.FieldAccessorTable
      medicationReportFieldAccessorTable;
  static Descriptors.Descriptor
    reportDescriptor;
  static
    GeneratedMessage.FieldAccessorTable
      reportFieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema data, handed unchanged to the descriptor builder. The pieces are joined in
    // order, so none may be edited or reordered by hand.
    String[] descriptorData = {
      "\n\025emergency_alert.proto\022\033com.welronor.an" +
      "droid.protos\"\273\004\n\nMedication\022\017\n\007enabled\030\001" +
      " \002(\010\022\025\n\rpill_box_days\030\002 \001(\005\022E\n\ndate_labe" +
      "l\030\003 \001(\01621.com.welronor.android.protos.Me" +
      "dication.DateLabel\022\022\n\nweek_label\030\007 \001(\010\022C" +
      "\n\tschedules\030\004 \003(\01320.com.welronor.android" +
      ".protos.Medication.Schedule\022\026\n\016alarm_int" +
      "erval\030\010 \001(\005\022\025\n\ralarm_repeats\030\t \001(\005\022E\n\nco" +
      "lor_type\030\005 \001(\01621.com.welronor.android.pr" +
      "otos.Medication.ColorType\022\016\n\006colors\030\006 \003(",
      "\005\022&\n\030watch_face_photo_enabled\030\n \001(\010:\004tru" +
      "e\0327\n\010Schedule\022\r\n\005label\030\002 \001(\t\022\014\n\004hour\030\003 \002" +
      "(\005\022\016\n\006minute\030\004 \002(\005\"9\n\tDateLabel\022\005\n\001S\020\000\022\007" +
      "\n\003SUN\020\001\022\n\n\006SUNDAY\020\002\022\020\n\014DAY_OF_MONTH\020\003\"C\n" +
      "\tColorType\022\n\n\006SINGLE\020\000\022\017\n\013DAY_OF_WEEK\020\001\022" +
      "\017\n\013COMPARTMENT\020\002\022\010\n\004WEEK\020\003\"\345\001\n\020Medicatio" +
      "nReport\022E\n\007reports\030\001 \003(\01324.com.welronor." +
      "android.protos.MedicationReport.Report\032\211" +
      "\001\n\006Report\022\020\n\010epoch_ms\030\001 \002(\003\022K\n\006status\030\002 " +
      "\002(\0162;.com.welronor.android.protos.Medica",
      "tionReport.Report.Status\" \n\006Status\022\t\n\005TA" +
      "KEN\020\000\022\013\n\007SKIPPED\020\001B4\n\033com.welronor.andro" +
      "id.protosB\023EmergencyAlertProtoP\001"
    };
    // Called back with the built file descriptor. It stores the root first, because getDescriptor,
    // used on the following lines, returns that field.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          medicationDescriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names are the camel-case forms of the message's fields and must follow the order
          // in which the message declares them. The protobuf reflection code pairs each name with
          // a descriptor field by position.
          medicationFieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              medicationDescriptor,
              new String[] { "Enabled", "PillBoxDays", "DateLabel", "WeekLabel", "Schedules", "AlarmInterval", "AlarmRepeats", "ColorType", "Colors", "WatchFacePhotoEnabled", });
          // The first nested type of Medication is taken as Schedule; below, the first nested type
          // of MedicationReport is taken as Report.
          scheduleDescriptor =
            medicationDescriptor.getNestedTypes().get(0);
          scheduleFieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              scheduleDescriptor,
              new String[] { "Label", "Hour", "Minute", });
          medicationReportDescriptor =
            getDescriptor().getMessageTypes().get(1);
          medicationReportFieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              medicationReportDescriptor,
              new String[] { "Reports", });
          reportDescriptor =
            medicationReportDescriptor.getNestedTypes().get(0);
          reportFieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              reportDescriptor,
              new String[] { "EpochMs", "Status", });
          // No extension registry is needed, so none is returned.
          return null;
        }
      };
    // The dependency array is empty, so the schema is built without any other descriptor file.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
}
