/*
 * Holds a list of medication reports, each a time in epoch milliseconds and a TAKEN or SKIPPED
 * status, as an immutable message read from and written to the protobuf wire format. Parsing goes
 * through the static PARSER, which runs the private stream constructors. Building goes through the
 * nested Builder classes, which keep copy-on-write lists and presence bits and copy them into a
 * new message in buildPartial. Both message classes take their descriptors and accessor tables
 * from EmergencyAlertProto. Build, or a checked parse, succeeds only when every report carries
 * both its time and its status.
 */
package com.welronor.android.protos;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances never change after construction, which is why isInitialized and getSerializedSize can
 * cache their answers.
 */
public final class MedicationReport extends
        GeneratedMessage implements
        MedicationReportOrBuilder {
  // Use MedicationReport.newBuilder() to construct.
  private MedicationReport(GeneratedMessage.Builder<?> builder) {
    // Unknown fields are taken from the builder, so fields this schema does not know survive a
    // round trip through a builder.
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only for the default instance; its fields are filled afterwards by initFields in the
   * static block at the end.
   */
  private MedicationReport(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

  private static final MedicationReport defaultInstance;
  public static MedicationReport getDefaultInstance() {
    return defaultInstance;
  }

  public MedicationReport getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Wire fields whose tags this class does not recognise, kept so writeTo can write them back out.
   */
  private final UnknownFieldSet unknownFields;
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  private MedicationReport(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Starts from the empty report list, so a message with no field 1 still has a non-null list.
    initFields();
    // Bit 0x1 records that reports_ has been replaced by a fresh ArrayList owned by this parse.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Tag 0 means the input is exhausted. parseUnknownField returns false on an end-group tag,
        // which also stops the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10. The first
          // occurrence swaps the shared empty list for a new ArrayList. Every occurrence appends
          // one parsed Report, so the entries keep their wire order.
          case 10: {
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              reports_ = new ArrayList<Report>();
              mutable_bitField0_ |= 0x00000001;
            }
            reports_.add(input.readMessage(Report.PARSER, extensionRegistry));
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partly read message travels with the exception, so a caller such as Builder.mergeFrom
      // can still merge what was read.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Any other I/O failure is reported as an InvalidProtocolBufferException carrying the same
      // partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even a partial message ends up with a read-only
      // list and built unknown fields.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        reports_ = Collections.unmodifiableList(reports_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return EmergencyAlertProto.medicationReportDescriptor;
  }

  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflection accessors for this class and its Builder on first use; later calls
    // return the same table.
    return EmergencyAlertProto.medicationReportFieldAccessorTable
        .ensureFieldAccessorsInitialized(com.welronor.android.protos.MedicationReport.class, com.welronor.android.protos.MedicationReport.Builder.class);
  }

  /**
   * Every static parseFrom and parseDelimitedFrom form delegates here. parsePartialFrom does not
   * check required fields; the library's parseFrom forms check them after parsing.
   */
  public static Parser<MedicationReport> PARSER =
      new AbstractParser<MedicationReport>() {
    public MedicationReport parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new MedicationReport(input, extensionRegistry);
    }
  };

  @Override
  public Parser<MedicationReport> getParserForType() {
    return PARSER;
  }

  /**
   * Read access shared by Report and Report.Builder.
   */
  public interface ReportOrBuilder extends
      MessageOrBuilder {

    boolean hasEpochMs();
    long getEpochMs();

    boolean hasStatus();
    com.welronor.android.protos.MedicationReport.Report.Status getStatus();
  }
  public static final class Report extends
      GeneratedMessage implements
      ReportOrBuilder {
    // Use Report.newBuilder() to construct.
    private Report(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private Report(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final Report defaultInstance;
    public static Report getDefaultInstance() {
      return defaultInstance;
    }

    public Report getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Uses the same reading loop as the outer constructor, but both fields are varints: tag 8 is
     * field 1 (1 << 3 | 0) and tag 16 is field 2 (2 << 3 | 0). A later occurrence of either field
     * overwrites an earlier one.
     */
    private Report(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              epochMs_ = input.readInt64();
              break;
            }
            case 16: {
              int rawValue = input.readEnum();
              // A number with no Status constant, such as 5, is kept as unknown varint field 2 and
              // leaves status unset. hasStatus is then false and the report fails isInitialized.
              com.welronor.android.protos.MedicationReport.Report.Status value = com.welronor.android.protos.MedicationReport.Report.Status.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(2, rawValue);
              } else {
                bitField0_ |= 0x00000002;
                status_ = value;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return EmergencyAlertProto.reportDescriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EmergencyAlertProto.reportFieldAccessorTable
          .ensureFieldAccessorsInitialized(com.welronor.android.protos.MedicationReport.Report.class, com.welronor.android.protos.MedicationReport.Report.Builder.class);
    }

    public static Parser<Report> PARSER =
        new AbstractParser<Report>() {
      public Report parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new Report(input, extensionRegistry);
      }
    };

    @Override
    public Parser<Report> getParserForType() {
      return PARSER;
    }

    /**
     * Each constant carries its position among the descriptor's values and its wire number; for
     * both constants the two are equal, 0 and 1.
     */
    public enum Status
        implements ProtocolMessageEnum {
      TAKEN(0, 0),
      SKIPPED(1, 1),
      ;

      public static final int TAKEN_VALUE = 0;
      public static final int SKIPPED_VALUE = 1;


      public final int getNumber() { return value; }

      /**
       * Returns null rather than throwing for numbers with no constant. The parsing constructor
       * relies on that null to divert such numbers into unknown fields.
       */
      public static Status valueOf(int value) {
        switch (value) {
          case 0: return TAKEN;
          case 1: return SKIPPED;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<Status>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Lookup by wire number for the protobuf runtime; it answers exactly as valueOf(int) does.
       */
      private static Internal.EnumLiteMap<Status>
          internalValueMap =
            new Internal.EnumLiteMap<Status>() {
              public Status findValueByNumber(int number) {
                return Status.valueOf(number);
              }
            };

      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        // Picked by position, not by wire number, so index must match the order of the values in
        // the descriptor.
        return getDescriptor().getValues().get(index);
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        return com.welronor.android.protos.MedicationReport.Report.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * Cached once, since values() returns a new array on each call.
       */
      private static final Status[] VALUES = values();

      public static Status valueOf(
          Descriptors.EnumValueDescriptor desc) {
        // A descriptor from another enum would index the wrong array, so it is rejected.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }

      private final int index;
      private final int value;

      private Status(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Presence bits: 0x1 for epochMs and 0x2 for status. A field counts as set only when its bit
     * is set, whatever its value.
     */
    private int bitField0_;
    public static final int EPOCH_MS_FIELD_NUMBER = 1;
    private long epochMs_;
    public boolean hasEpochMs() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getEpochMs() {
      return epochMs_;
    }

    public static final int STATUS_FIELD_NUMBER = 2;
    private com.welronor.android.protos.MedicationReport.Report.Status status_;
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public com.welronor.android.protos.MedicationReport.Report.Status getStatus() {
      return status_;
    }

    /**
     * Defaults for unset fields are 0 and TAKEN, so getStatus returns TAKEN for a report whose
     * status was never set. Only hasStatus tells the two cases apart.
     */
    private void initFields() {
      epochMs_ = 0L;
      status_ = com.welronor.android.protos.MedicationReport.Report.Status.TAKEN;
    }
    /**
     * Holds -1 until first asked, then 0 for false or 1 for true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Both fields are required, so a report missing either one, such as a report built with only
      // a time, answers false.
      if (!hasEpochMs()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasStatus()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      // Called first so the size is computed and cached before anything is written.
      getSerializedSize();
      // Only fields whose presence bit is set are written, in field-number order, followed by the
      // unknown fields.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, epochMs_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, status_.getNumber());
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Holds -1 until computed, then the cached size is reused.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, epochMs_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, status_.getNumber());
      }
      // Unknown fields add their own size, so the total matches what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      // Java serialization goes through the superclass's replacement object rather than this
      // class's fields.
      return super.writeReplace();
    }

    /**
     * These parseFrom forms all go through PARSER and throw when the result lacks epochMs or
     * status.
     */
    public static com.welronor.android.protos.MedicationReport.Report parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.welronor.android.protos.MedicationReport.Report parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.welronor.android.protos.MedicationReport.Report parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.welronor.android.protos.MedicationReport.Report parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.welronor.android.protos.MedicationReport.Report parseFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static com.welronor.android.protos.MedicationReport.Report parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix before the message, so several messages can be read one after
     * another from one stream.
     */
    public static com.welronor.android.protos.MedicationReport.Report parseDelimitedFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.welronor.android.protos.MedicationReport.Report parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.welronor.android.protos.MedicationReport.Report parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static com.welronor.android.protos.MedicationReport.Report parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Returns a fresh builder with the prototype's set fields merged in; later changes to the
     * builder leave the prototype untouched.
     */
    public static Builder newBuilder(com.welronor.android.protos.MedicationReport.Report prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Makes a builder nested under a parent builder, which is told of each change through
     * onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        com.welronor.android.protos.MedicationReport.ReportOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return EmergencyAlertProto.reportDescriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return EmergencyAlertProto.reportFieldAccessorTable
            .ensureFieldAccessorsInitialized(com.welronor.android.protos.MedicationReport.Report.class, com.welronor.android.protos.MedicationReport.Report.Builder.class);
      }

      // Construct using com.welronor.android.protos.MedicationReport.Report.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Report has no message fields, so there are no field builders to create.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Clears both the values and the presence bits, leaving the builder as newBuilder returns
       * it.
       */
      public Builder clear() {
        super.clear();
        epochMs_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        status_ = com.welronor.android.protos.MedicationReport.Report.Status.TAKEN;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      /**
       * Copies through buildPartial, so an incomplete builder can still be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return EmergencyAlertProto.reportDescriptor;
      }

      public com.welronor.android.protos.MedicationReport.Report getDefaultInstanceForType() {
        return com.welronor.android.protos.MedicationReport.Report.getDefaultInstance();
      }

      public com.welronor.android.protos.MedicationReport.Report build() {
        com.welronor.android.protos.MedicationReport.Report result = buildPartial();
        // Throws an UninitializedMessageException when either required field is missing.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public com.welronor.android.protos.MedicationReport.Report buildPartial() {
        // Values are always copied, but presence bits only for the fields that are set. A builder
        // with only setEpochMs(1000) gives a report with epochMs 1000, status TAKEN and hasStatus
        // false.
        com.welronor.android.protos.MedicationReport.Report result = new com.welronor.android.protos.MedicationReport.Report(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.epochMs_ = epochMs_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.status_ = status_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        // Reports of this type take the direct path below; any other message goes through the
        // superclass's descriptor-based merge.
        if (other instanceof com.welronor.android.protos.MedicationReport.Report) {
          return mergeFrom((com.welronor.android.protos.MedicationReport.Report)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(com.welronor.android.protos.MedicationReport.Report other) {
        // Merging the default instance changes nothing, so the method returns at once.
        if (other == com.welronor.android.protos.MedicationReport.Report.getDefaultInstance()) return this;
        // Only fields set in the other report are taken, and they overwrite this builder's values;
        // fields unset there keep their current values here.
        if (other.hasEpochMs()) {
          setEpochMs(other.getEpochMs());
        }
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        if (!hasEpochMs()) {
          return false;
        }
        if (!hasStatus()) {
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Parses without the required-field check. On a parse error, the partly read message is
        // still merged in the finally block before the exception reaches the caller.
        com.welronor.android.protos.MedicationReport.Report parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.welronor.android.protos.MedicationReport.Report) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private long epochMs_ ;
      public boolean hasEpochMs() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getEpochMs() {
        return epochMs_;
      }
      /**
       * Sets the presence bit along with the value; onChanged notifies any parent builder.
       */
      public Builder setEpochMs(long value) {
        bitField0_ |= 0x00000001;
        epochMs_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and restores the default 0, so hasEpochMs becomes false.
       */
      public Builder clearEpochMs() {
        bitField0_ = (bitField0_ & ~0x00000001);
        epochMs_ = 0L;
        onChanged();
        return this;
      }

      private com.welronor.android.protos.MedicationReport.Report.Status status_ = com.welronor.android.protos.MedicationReport.Report.Status.TAKEN;
      public boolean hasStatus() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public com.welronor.android.protos.MedicationReport.Report.Status getStatus() {
        return status_;
      }
      public Builder setStatus(com.welronor.android.protos.MedicationReport.Report.Status value) {
        // Null is refused here; the unset state is reached through clearStatus instead.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        status_ = value;
        onChanged();
        return this;
      }
      public Builder clearStatus() {
        bitField0_ = (bitField0_ & ~0x00000002);
        status_ = com.welronor.android.protos.MedicationReport.Report.Status.TAKEN;
        onChanged();
        return this;
      }
    }

    static {
      // The default instance has every presence bit clear, epochMs 0 and status TAKEN. It fails
      // isInitialized, and mergeFrom treats it as a no-op.
      defaultInstance = new Report(true);
      defaultInstance.initFields();
    }
  }

  public static final int REPORTS_FIELD_NUMBER = 1;
  /**
   * Always either the shared empty list or an unmodifiable list, so the getters return it as is
   * and callers cannot change the message through it.
   */
  private List<Report> reports_;
  public List<Report> getReportsList() {
    return reports_;
  }
  public List<? extends com.welronor.android.protos.MedicationReport.ReportOrBuilder>
      getReportsOrBuilderList() {
    return reports_;
  }
  public int getReportsCount() {
    return reports_.size();
  }
  public Report getReports(int index) {
    return reports_.get(index);
  }
  public com.welronor.android.protos.MedicationReport.ReportOrBuilder getReportsOrBuilder(
      int index) {
    return reports_.get(index);
  }

  private void initFields() {
    reports_ = Collections.emptyList();
  }
  private byte memoizedIsInitialized = -1;
  /**
   * Each report must have both of its fields; an empty list passes. The answer is cached as in
   * Report.
   */
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    for (int i = 0; i < getReportsCount(); i++) {
      if (!getReports(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    getSerializedSize();
    // Each report is written as its own length-delimited field 1, in list order.
    for (int i = 0; i < reports_.size(); i++) {
      output.writeMessage(1, reports_.get(i));
    }
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < reports_.size(); i++) {
      // computeMessageSize counts the tag and the length prefix for each report as well, matching
      // what writeTo emits.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, reports_.get(i));
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace()
      throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  public static com.welronor.android.protos.MedicationReport parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.welronor.android.protos.MedicationReport parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.welronor.android.protos.MedicationReport parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.welronor.android.protos.MedicationReport parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.welronor.android.protos.MedicationReport parseFrom(InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static com.welronor.android.protos.MedicationReport parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static com.welronor.android.protos.MedicationReport parseDelimitedFrom(InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static com.welronor.android.protos.MedicationReport parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static com.welronor.android.protos.MedicationReport parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static com.welronor.android.protos.MedicationReport parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(com.welronor.android.protos.MedicationReport prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Holds the reports in one of two forms. While reportsBuilder_ is null they live in the plain
   * list reports_. Once getReportsFieldBuilder has been called they live in a
   * RepeatedFieldBuilder, reports_ is null, and every accessor goes through the field builder.
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      MedicationReportOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return EmergencyAlertProto.medicationReportDescriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EmergencyAlertProto.medicationReportFieldAccessorTable
          .ensureFieldAccessorsInitialized(com.welronor.android.protos.MedicationReport.class, com.welronor.android.protos.MedicationReport.Builder.class);
    }

    // Construct using com.welronor.android.protos.MedicationReport.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // The protobuf runtime can set this flag to force field builders to be used from the start.
      if (GeneratedMessage.alwaysUseFieldBuilders) {
        getReportsFieldBuilder();
      }
    }
    private static Builder create() {
      return new Builder();
    }

    public Builder clear() {
      super.clear();
      // When a field builder is present it is cleared rather than dropped, so it keeps serving
      // this builder.
      if (reportsBuilder_ == null) {
        reports_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        reportsBuilder_.clear();
      }
      return this;
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Descriptors.Descriptor
        getDescriptorForType() {
      return EmergencyAlertProto.medicationReportDescriptor;
    }

    public com.welronor.android.protos.MedicationReport getDefaultInstanceForType() {
      return com.welronor.android.protos.MedicationReport.getDefaultInstance();
    }

    public com.welronor.android.protos.MedicationReport build() {
      com.welronor.android.protos.MedicationReport result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public com.welronor.android.protos.MedicationReport buildPartial() {
      com.welronor.android.protos.MedicationReport result = new com.welronor.android.protos.MedicationReport(this);
      // In list form, an owned list is frozen and the ownership bit cleared. The message then
      // shares that list, and the builder's next change copies it first. For example, add two
      // reports, build, then add a third: the built message still holds two.
      if (reportsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          reports_ = Collections.unmodifiableList(reports_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.reports_ = reports_;
      } else {
        // In field-builder form, the field builder produces the list.
        result.reports_ = reportsBuilder_.build();
      }
      onBuilt();
      return result;
    }

    public Builder mergeFrom(Message other) {
      if (other instanceof com.welronor.android.protos.MedicationReport) {
        return mergeFrom((com.welronor.android.protos.MedicationReport)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.welronor.android.protos.MedicationReport other) {
      if (other == com.welronor.android.protos.MedicationReport.getDefaultInstance()) return this;
      if (reportsBuilder_ == null) {
        // If this builder's list is empty, the other message's list is adopted as is and the
        // ownership bit cleared, so nothing is copied until the builder is next changed. Otherwise
        // the list is made owned and the other's reports are appended after this builder's own.
        if (!other.reports_.isEmpty()) {
          if (reports_.isEmpty()) {
            reports_ = other.reports_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureReportsIsMutable();
            reports_.addAll(other.reports_);
          }
          onChanged();
        }
      } else {
        if (!other.reports_.isEmpty()) {
          // An empty field builder is dropped and the other list adopted the same way; the field
          // builder is recreated only if the runtime forces field builders.
          if (reportsBuilder_.isEmpty()) {
            reportsBuilder_.dispose();
            reportsBuilder_ = null;
            reports_ = other.reports_;
            bitField0_ = (bitField0_ & ~0x00000001);
            reportsBuilder_ = 
              GeneratedMessage.alwaysUseFieldBuilders ?
                 getReportsFieldBuilder() : null;
          } else {
            reportsBuilder_.addAllMessages(other.reports_);
          }
        }
      }
      this.mergeUnknownFields(other.getUnknownFields());
      return this;
    }

    public final boolean isInitialized() {
      // Checks each report, whichever form holds them.
      for (int i = 0; i < getReportsCount(); i++) {
        if (!getReports(i).isInitialized()) {
          return false;
        }
      }
      return true;
    }

    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      com.welronor.android.protos.MedicationReport parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        parsedMessage = (com.welronor.android.protos.MedicationReport) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0x1 means reports_ is an ArrayList owned by this builder and may be changed in place.
     */
    private int bitField0_;

    private List<Report> reports_ =
      Collections.emptyList();
    /**
     * Copy-on-write: a shared or empty list is copied into a new ArrayList once, before the first
     * change.
     */
    private void ensureReportsIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        reports_ = new ArrayList<Report>(reports_);
        bitField0_ |= 0x00000001;
       }
    }

    private RepeatedFieldBuilder<
        Report, Report.Builder, com.welronor.android.protos.MedicationReport.ReportOrBuilder> reportsBuilder_;

    /**
     * Returns a read-only view in list form, so callers cannot change the builder through it.
     */
    public List<Report> getReportsList() {
      if (reportsBuilder_ == null) {
        return Collections.unmodifiableList(reports_);
      } else {
        return reportsBuilder_.getMessageList();
      }
    }
    public int getReportsCount() {
      if (reportsBuilder_ == null) {
        return reports_.size();
      } else {
        return reportsBuilder_.getCount();
      }
    }
    public Report getReports(int index) {
      if (reportsBuilder_ == null) {
        return reports_.get(index);
      } else {
        return reportsBuilder_.getMessage(index);
      }
    }
    public Builder setReports(
        int index, Report value) {
      // An index outside the list throws from List.set, and null values are refused in both forms.
      if (reportsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReportsIsMutable();
        reports_.set(index, value);
        onChanged();
      } else {
        reportsBuilder_.setMessage(index, value);
      }
      return this;
    }
    public Builder setReports(
        int index, Report.Builder builderForValue) {
      if (reportsBuilder_ == null) {
        ensureReportsIsMutable();
        // The given builder is built at this point, so it must already hold both required fields;
        // later changes to it do not affect the stored report.
        reports_.set(index, builderForValue.build());
        onChanged();
      } else {
        reportsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * Appends at the end; the overloads that take an index insert there and shift later reports
     * up.
     */
    public Builder addReports(Report value) {
      if (reportsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReportsIsMutable();
        reports_.add(value);
        onChanged();
      } else {
        reportsBuilder_.addMessage(value);
      }
      return this;
    }
    public Builder addReports(
        int index, Report value) {
      if (reportsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReportsIsMutable();
        reports_.add(index, value);
        onChanged();
      } else {
        reportsBuilder_.addMessage(index, value);
      }
      return this;
    }
    public Builder addReports(
        Report.Builder builderForValue) {
      if (reportsBuilder_ == null) {
        ensureReportsIsMutable();
        reports_.add(builderForValue.build());
        onChanged();
      } else {
        reportsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    public Builder addReports(
        int index, Report.Builder builderForValue) {
      if (reportsBuilder_ == null) {
        ensureReportsIsMutable();
        reports_.add(index, builderForValue.build());
        onChanged();
      } else {
        reportsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * Adds the values in iteration order after the existing reports.
     */
    public Builder addAllReports(
        Iterable<? extends Report> values) {
      if (reportsBuilder_ == null) {
        ensureReportsIsMutable();
        GeneratedMessage.Builder.addAll(
            values, reports_);
        onChanged();
      } else {
        reportsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * Swaps the list for the shared empty list and clears ownership.
     */
    public Builder clearReports() {
      if (reportsBuilder_ == null) {
        reports_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        reportsBuilder_.clear();
      }
      return this;
    }
    /**
     * Later reports shift down one position.
     */
    public Builder removeReports(int index) {
      if (reportsBuilder_ == null) {
        ensureReportsIsMutable();
        reports_.remove(index);
        onChanged();
      } else {
        reportsBuilder_.remove(index);
      }
      return this;
    }
    public Report.Builder getReportsBuilder(
        int index) {
      // Switches the builder to field-builder form if it is not already in it, then returns a
      // builder for the report at the index; changes made through that builder show up in this
      // one.
      return getReportsFieldBuilder().getBuilder(index);
    }
    public com.welronor.android.protos.MedicationReport.ReportOrBuilder getReportsOrBuilder(
        int index) {
      if (reportsBuilder_ == null) {
        return reports_.get(index);  } else {
        return reportsBuilder_.getMessageOrBuilder(index);
      }
    }
    public List<? extends com.welronor.android.protos.MedicationReport.ReportOrBuilder>
         getReportsOrBuilderList() {
      if (reportsBuilder_ != null) {
        return reportsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(reports_);
      }
    }
    /**
     * Appends a default report, which lacks both required fields, so build fails until its builder
     * sets them.
     */
    public Report.Builder addReportsBuilder() {
      return getReportsFieldBuilder().addBuilder(
          com.welronor.android.protos.MedicationReport.Report.getDefaultInstance());
    }
    public Report.Builder addReportsBuilder(
        int index) {
      return getReportsFieldBuilder().addBuilder(
          index, com.welronor.android.protos.MedicationReport.Report.getDefaultInstance());
    }
    public List<Report.Builder>
         getReportsBuilderList() {
      return getReportsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        Report, Report.Builder, com.welronor.android.protos.MedicationReport.ReportOrBuilder>
        getReportsFieldBuilder() {
      // Created on first use from the current list, with whether that list is owned, the parent to
      // notify and whether this builder is clean. reports_ is then set to null, so only the field
      // builder holds the reports.
      if (reportsBuilder_ == null) {
        reportsBuilder_ = new RepeatedFieldBuilder<
            Report, Report.Builder, com.welronor.android.protos.MedicationReport.ReportOrBuilder>(
                reports_,
                ((bitField0_ & 0x00000001) == 0x00000001),
                getParentForChildren(),
                isClean());
        reports_ = null;
      }
      return reportsBuilder_;
    }
  }

  static {
    // The shared default instance, with an empty report list and no unknown fields.
    defaultInstance = new MedicationReport(true);
    defaultInstance.initFields();
  }
}
