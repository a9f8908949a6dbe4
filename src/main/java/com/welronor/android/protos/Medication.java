/*
 * Holds one medication's settings as an immutable protocol buffer message, together with nested
 * Schedule entries (label, hour, minute), two enums and a Builder for each message type. Bytes
 * enter through PARSER, whose private constructor reads tags until the input ends and then freezes
 * any lists it built. In code, messages come from Builder.buildPartial, which copies the builder's
 * values and remaps its presence bits to the message layout. Serialization calls getSerializedSize
 * before writeTo, and both messages cache their size and initialization checks because a built
 * message never changes. Descriptors and field accessor tables for reflection come from
 * EmergencyAlertProto.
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
 * Every field is assigned once, either in the parsing constructor or by Builder.buildPartial.
 * bitField0_ records which optional fields were present in the message layout: enabled 0x1,
 * pillBoxDays 0x2, dateLabel 0x4, weekLabel 0x8, alarmInterval 0x10, alarmRepeats 0x20, colorType
 * 0x40 and watchFacePhotoEnabled 0x80.
 */
public final class Medication extends
        GeneratedMessage implements
        MedicationOrBuilder {
  // Use Medication.newBuilder() to construct.
  private Medication(GeneratedMessage.Builder<?> builder) {
    // Builder.buildPartial is the only caller and assigns the fields after this returns. Unknown
    // fields are taken from the builder so they survive a round trip.
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Creates the shared default instance in the static block. Its fields keep Java defaults until
   * that block calls initFields.
   */
  private Medication(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

  /**
   * Assigned once by the static initializer at the end of the class. Builder.mergeFrom compares
   * against it by reference and skips merging when they match.
   */
  private static final Medication defaultInstance;
  public static Medication getDefaultInstance() {
    return defaultInstance;
  }

  public Medication getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Holds fields with numbers this code does not recognize, and enum numbers outside DateLabel or
   * ColorType. writeTo writes them back out after the known fields.
   */
  private final UnknownFieldSet unknownFields;
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  private Medication(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Defaults are applied first so any field absent from the input keeps its proto default; for
    // example, watchFacePhotoEnabled stays true and dateLabel stays S.
    initFields();
    // These local bits cover only the repeated fields: 0x10 marks schedules_ and 0x100 marks
    // colors_ as a fresh ArrayList created by this parse. They are kept apart from bitField0_,
    // which records the presence of optional fields.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Each tag is the field number shifted left three bits, ORed with the wire type. For
        // example, 34 is field 4 (4 << 3 = 32) with wire type 2, which is a length-delimited
        // Schedule.
        int tag = input.readTag();
        switch (tag) {
          // A zero tag marks the end of the input or of the enclosing length limit, so parsing
          // stops normally.
          case 0:
            done = true;
            break;
          default: {
            // Unrecognized tags are copied into the unknown field set. parseUnknownField returns
            // false on an end-group tag, and that also ends this message.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            enabled_ = input.readBool();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            pillBoxDays_ = input.readInt32();
            break;
          }
          case 24: {
            // An enum number outside DateLabel (anything but 0 to 3) is kept rather than dropped.
            // It goes into unknown fields under field 3, so hasDateLabel stays false and
            // dateLabel_ stays at its default S.
            int rawValue = input.readEnum();
            com.welronor.android.protos.Medication.DateLabel value = com.welronor.android.protos.Medication.DateLabel.valueOf(rawValue);
            if (value == null) {
              unknownFields.mergeVarintField(3, rawValue);
            } else {
              bitField0_ |= 0x00000004;
              dateLabel_ = value;
            }
            break;
          }
          case 34: {
            // The list is created only when the first schedule appears, so a message with no
            // schedules keeps the shared empty list from initFields.
            if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
              schedules_ = new ArrayList<Schedule>();
              mutable_bitField0_ |= 0x00000010;
            }
            schedules_.add(input.readMessage(Schedule.PARSER, extensionRegistry));
            break;
          }
          case 40: {
            int rawValue = input.readEnum();
            com.welronor.android.protos.Medication.ColorType value = com.welronor.android.protos.Medication.ColorType.valueOf(rawValue);
            if (value == null) {
              unknownFields.mergeVarintField(5, rawValue);
            } else {
              bitField0_ |= 0x00000040;
              colorType_ = value;
            }
            break;
          }
          // Field 7 maps to presence bit 0x8. Message bits follow declaration order rather than
          // field numbers, so weekLabel sits between dateLabel and alarmInterval.
          case 56: {
            bitField0_ |= 0x00000008;
            weekLabel_ = input.readBool();
            break;
          }
          // Tag 48 is field 6 as a single unpacked varint, while tag 50 below is the same field in
          // packed form. Both append to colors_, so a stream mixing the two forms yields all the
          // values in arrival order.
          case 48: {
            if (!((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
              colors_ = new ArrayList<Integer>();
              mutable_bitField0_ |= 0x00000100;
            }
            colors_.add(input.readInt32());
            break;
          }
          case 50: {
            // packed encoding of colors
            int limit = input.pushLimit(input.readRawVarint32());
            // pushLimit confines reads to the packed payload. The list is created only if the
            // payload is non-empty, and popLimit afterwards restores the outer message's limit.
            if (!((mutable_bitField0_ & 0x00000100) == 0x00000100) && input.getBytesUntilLimit() > 0) {
              colors_ = new ArrayList<Integer>();
              mutable_bitField0_ |= 0x00000100;
            }
            while (input.getBytesUntilLimit() > 0) {
              colors_.add(input.readInt32());
            }
            input.popLimit(limit);
            break;
          }
          case 64: {
            bitField0_ |= 0x00000010;
            alarmInterval_ = input.readInt32();
            break;
          }
          case 72: {
            bitField0_ |= 0x00000020;
            alarmRepeats_ = input.readInt32();
            break;
          }
          case 80: {
            bitField0_ |= 0x00000080;
            watchFacePhotoEnabled_ = input.readBool();
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception, so Builder.mergeFrom can still
      // merge what was read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are rewrapped so callers see a single exception type, which also
      // carries the partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // This runs on success and on failure alike. Lists created during the parse are wrapped
      // unmodifiable and the unknown fields are frozen, so even a partial message cannot be
      // changed later.
      if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
        schedules_ = Collections.unmodifiableList(schedules_);
      }
      if (((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
        colors_ = Collections.unmodifiableList(colors_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * Reflection metadata comes from EmergencyAlertProto. The accessor table below is bound to this
   * class and its Builder on first use.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return EmergencyAlertProto.medicationDescriptor;
  }

  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return EmergencyAlertProto.medicationFieldAccessorTable
        .ensureFieldAccessorsInitialized(com.welronor.android.protos.Medication.class, com.welronor.android.protos.Medication.Builder.class);
  }

  /**
   * Each parse creates a new message through the private stream constructor, and every static
   * parseFrom variant delegates here. The library's parseFrom also rejects results that fail
   * isInitialized; parsePartialFrom does not.
   */
  public static Parser<Medication> PARSER =
      new AbstractParser<Medication>() {
    public Medication parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new Medication(input, extensionRegistry);
    }
  };

  @Override
  public Parser<Medication> getParserForType() {
    return PARSER;
  }

  /**
   * Each constant carries its descriptor index and its wire number, which are equal here.
   * getNumber supplies the wire number that writeTo emits. valueOf(int) maps numbers back and
   * returns null for unlisted ones, which lets the parser route them to unknown fields.
   */
  public enum DateLabel
      implements ProtocolMessageEnum {
    S(0, 0),
    SUN(1, 1),
    SUNDAY(2, 2),
    DAY_OF_MONTH(3, 3),
    ;

    public static final int S_VALUE = 0;
    public static final int SUN_VALUE = 1;
    public static final int SUNDAY_VALUE = 2;
    public static final int DAY_OF_MONTH_VALUE = 3;


    public final int getNumber() { return value; }

    public static DateLabel valueOf(int number) {
      switch (number) {
        case 0: return S;
        case 1: return SUN;
        case 2: return SUNDAY;
        case 3: return DAY_OF_MONTH;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<DateLabel>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static Internal.EnumLiteMap<DateLabel>
        internalValueMap =
          new Internal.EnumLiteMap<DateLabel>() {
            public DateLabel findValueByNumber(int number) {
              return DateLabel.valueOf(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Looks the descriptor up by position, which relies on the constants being declared in the
      // same order as the values in the descriptor.
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // DateLabel is the first enum type declared in Medication's descriptor, hence index 0;
      // ColorType uses index 1.
      return com.welronor.android.protos.Medication.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached because values() returns a new array copy on every call.
     */
    private static final DateLabel[] VALUES = values();

    public static DateLabel valueOf(
        Descriptors.EnumValueDescriptor desc) {
      // Rejects descriptors of any other enum type before indexing VALUES. Without this check, an
      // index from another enum could pick an unrelated constant or run past the array.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private DateLabel(int index, int value) {
      this.index = index;
      this.value = value;
    }
  }

  /**
   * Same structure as DateLabel. SINGLE is the default returned when the field is absent, and
   * valueOf returns null for numbers other than 0 to 3.
   */
  public enum ColorType
      implements ProtocolMessageEnum {
    SINGLE(0, 0),
    DAY_OF_WEEK(1, 1),
    COMPARTMENT(2, 2),
    WEEK(3, 3),
    ;

    public static final int SINGLE_VALUE = 0;
    public static final int DAY_OF_WEEK_VALUE = 1;
    public static final int COMPARTMENT_VALUE = 2;
    public static final int WEEK_VALUE = 3;


    public final int getNumber() { return value; }

    public static ColorType valueOf(int number) {
      switch (number) {
        case 0: return SINGLE;
        case 1: return DAY_OF_WEEK;
        case 2: return COMPARTMENT;
        case 3: return WEEK;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<ColorType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static Internal.EnumLiteMap<ColorType>
        internalValueMap =
          new Internal.EnumLiteMap<ColorType>() {
            public ColorType findValueByNumber(int number) {
              return ColorType.valueOf(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return com.welronor.android.protos.Medication.getDescriptor().getEnumTypes().get(1);
    }

    private static final ColorType[] VALUES = values();

    public static ColorType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private ColorType(int index, int value) {
      this.index = index;
      this.value = value;
    }
  }

  /**
   * Read-only view shared by Schedule and Schedule.Builder, so accessors such as
   * getSchedulesOrBuilder can return either one without building a copy.
   */
  public interface ScheduleOrBuilder extends
      MessageOrBuilder {

    boolean hasLabel();
    String getLabel();
    com.google.protobuf.ByteString
        getLabelBytes();

    boolean hasHour();
    int getHour();

    boolean hasMinute();
    int getMinute();
  }
  /**
   * Nested message for one scheduled time: an optional label string plus hour and minute integers,
   * the latter two required by isInitialized. Presence bits are 0x1 for label, 0x2 for hour and
   * 0x4 for minute, and the Schedule builder uses the same layout.
   */
  public static final class Schedule extends
      GeneratedMessage implements
      ScheduleOrBuilder {
    // Use Schedule.newBuilder() to construct.
    private Schedule(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private Schedule(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final Schedule defaultInstance;
    public static Schedule getDefaultInstance() {
      return defaultInstance;
    }

    public Schedule getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private Schedule(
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
          // Tags handled here are 18 (field 2, length-delimited label), 24 (field 3, hour) and 32
          // (field 4, minute). Schedule has no repeated fields, so no list ownership bits are
          // tracked.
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
            case 18: {
              bitField0_ |= 0x00000001;
              // The label is stored as raw bytes and decoded only on the first getLabel call, so
              // invalid UTF-8 in the input does not fail the parse.
              label_ = input.readBytes();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000002;
              hour_ = input.readInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000004;
              minute_ = input.readInt32();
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
      return EmergencyAlertProto.scheduleDescriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EmergencyAlertProto.scheduleFieldAccessorTable
          .ensureFieldAccessorsInitialized(com.welronor.android.protos.Medication.Schedule.class, com.welronor.android.protos.Medication.Schedule.Builder.class);
    }

    public static Parser<Schedule> PARSER =
        new AbstractParser<Schedule>() {
      public Schedule parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new Schedule(input, extensionRegistry);
      }
    };

    @Override
    public Parser<Schedule> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    public static final int LABEL_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString; getLabel and getLabelBytes convert between the two
     * forms and cache the result.
     */
    private Object label_;
    public boolean hasLabel() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getLabel() {
      Object ref = label_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        // Decoding always produces a String, but the String replaces the stored bytes only when
        // they are valid UTF-8. Otherwise the original bytes are kept, so getLabelBytes and
        // writeTo reproduce them exactly rather than the replacement characters.
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          label_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getLabelBytes() {
      Object ref = label_;
      if (ref instanceof String) {
        // Encodes and caches the bytes, so serialization, which calls this from both
        // getSerializedSize and writeTo, encodes the label only once.
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        label_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int HOUR_FIELD_NUMBER = 3;
    private int hour_;
    public boolean hasHour() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getHour() {
      return hour_;
    }

    public static final int MINUTE_FIELD_NUMBER = 4;
    private int minute_;
    public boolean hasMinute() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getMinute() {
      return minute_;
    }

    private void initFields() {
      label_ = "";
      hour_ = 0;
      minute_ = 0;
    }
    /**
     * A value of -1 means not yet checked, 1 means initialized and 0 means not. Caching is valid
     * because the message cannot change after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Hour and minute must both be present; the label is optional. A Schedule with hour 8 but no
      // minute fails here, which makes Builder.build throw and makes any Medication containing it
      // fail its own check.
      if (!hasHour()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMinute()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A field is written only when its presence bit is set. A field explicitly set to its
        // default (hour 0) is still emitted, while an unset one is left out.
        output.writeBytes(2, getLabelBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(3, hour_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(4, minute_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * The size is the sum of each present field's tag and encoded value, plus the unknown fields.
     * For example, hour 8 and minute 30 with no label take one tag byte and one varint byte each,
     * 4 bytes in total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getLabelBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, hour_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, minute_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Hands Java serialization's replacement object over to the library implementation instead of
     * serializing these fields directly.
     */
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Every static entry point delegates to PARSER, so the parsing rules and the isInitialized
     * check of the stream constructor and the library apply to each of them.
     */
    public static com.welronor.android.protos.Medication.Schedule parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.welronor.android.protos.Medication.Schedule parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.welronor.android.protos.Medication.Schedule parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.welronor.android.protos.Medication.Schedule parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.welronor.android.protos.Medication.Schedule parseFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static com.welronor.android.protos.Medication.Schedule parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes as the message body.
     */
    public static com.welronor.android.protos.Medication.Schedule parseDelimitedFrom(InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.welronor.android.protos.Medication.Schedule parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.welronor.android.protos.Medication.Schedule parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static com.welronor.android.protos.Medication.Schedule parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from an empty builder and merges the prototype, so toBuilder carries over only the
     * fields present in this message plus its unknown fields.
     */
    public static Builder newBuilder(com.welronor.android.protos.Medication.Schedule prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // A builder created with a parent reports its changes to that parent, which is how a
      // Schedule edited as a nested builder marks the enclosing Medication.Builder as changed.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of Schedule. Its presence bits match the message exactly, so
     * buildPartial copies them as they are.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        com.welronor.android.protos.Medication.ScheduleOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return EmergencyAlertProto.scheduleDescriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return EmergencyAlertProto.scheduleFieldAccessorTable
            .ensureFieldAccessorsInitialized(com.welronor.android.protos.Medication.Schedule.class, com.welronor.android.protos.Medication.Schedule.Builder.class);
      }

      // Construct using com.welronor.android.protos.Medication.Schedule.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Schedule has no message-typed fields, so there is nothing to create eagerly even when the
       * library flag asks for field builders.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets each value to its default and clears its presence bit, so after this, hasHour and
       * hasMinute are false and build would fail until both are set again.
       */
      public Builder clear() {
        super.clear();
        label_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        hour_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        minute_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      /**
       * Copies through buildPartial, so a builder that still lacks hour or minute can be cloned
       * without throwing.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return EmergencyAlertProto.scheduleDescriptor;
      }

      public com.welronor.android.protos.Medication.Schedule getDefaultInstanceForType() {
        return com.welronor.android.protos.Medication.Schedule.getDefaultInstance();
      }

      /**
       * Unlike buildPartial, throws the library's uninitialized-message exception when hour or
       * minute is missing.
       */
      public com.welronor.android.protos.Medication.Schedule build() {
        com.welronor.android.protos.Medication.Schedule result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Values are copied whether or not they are present, so an unset hour still arrives as 0.
       * The message then reports it as absent because its bit stays clear.
       */
      public com.welronor.android.protos.Medication.Schedule buildPartial() {
        com.welronor.android.protos.Medication.Schedule result = new com.welronor.android.protos.Medication.Schedule(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.label_ = label_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.hour_ = hour_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.minute_ = minute_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof com.welronor.android.protos.Medication.Schedule) {
          return mergeFrom((com.welronor.android.protos.Medication.Schedule)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(com.welronor.android.protos.Medication.Schedule other) {
        // Each field present in other overwrites this builder's value. The label is copied in
        // whatever String or ByteString form other currently holds, without conversion.
        if (other == com.welronor.android.protos.Medication.Schedule.getDefaultInstance()) return this;
        if (other.hasLabel()) {
          bitField0_ |= 0x00000001;
          label_ = other.label_;
          onChanged();
        }
        if (other.hasHour()) {
          setHour(other.getHour());
        }
        if (other.hasMinute()) {
          setMinute(other.getMinute());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        if (!hasHour()) {
          return false;
        }
        if (!hasMinute()) {
          return false;
        }
        return true;
      }

      /**
       * Parses a whole Schedule and then merges it. If parsing fails, the fields read before the
       * error are still merged before the exception propagates, so the builder is left partly
       * updated.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        com.welronor.android.protos.Medication.Schedule parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.welronor.android.protos.Medication.Schedule) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private Object label_ = "";
      public boolean hasLabel() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message's getLabel, the decoded String always replaces the stored bytes, even
       * when they are not valid UTF-8.
       */
      public String getLabel() {
        Object ref = label_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          label_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getLabelBytes() {
        Object ref = label_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          label_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null is rejected here rather than at build time. The string is stored as given and encoded
       * only when bytes are needed.
       */
      public Builder setLabel(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        label_ = value;
        onChanged();
        return this;
      }
      public Builder clearLabel() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Takes the default from the default instance, whose initFields set the label to an empty
        // string.
        label_ = getDefaultInstance().getLabel();
        onChanged();
        return this;
      }
      public Builder setLabelBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        label_ = value;
        onChanged();
        return this;
      }

      private int hour_ ;
      public boolean hasHour() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getHour() {
        return hour_;
      }
      public Builder setHour(int value) {
        bitField0_ |= 0x00000002;
        hour_ = value;
        onChanged();
        return this;
      }
      public Builder clearHour() {
        bitField0_ = (bitField0_ & ~0x00000002);
        hour_ = 0;
        onChanged();
        return this;
      }

      private int minute_ ;
      public boolean hasMinute() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getMinute() {
        return minute_;
      }
      public Builder setMinute(int value) {
        bitField0_ |= 0x00000004;
        minute_ = value;
        onChanged();
        return this;
      }
      public Builder clearMinute() {
        bitField0_ = (bitField0_ & ~0x00000004);
        minute_ = 0;
        onChanged();
        return this;
      }
    }

    static {
      // The default instance skips parsing and builder setup; initFields then gives it proto
      // defaults, leaving every presence bit clear.
      defaultInstance = new Schedule(true);
      defaultInstance.initFields();
    }
  }

  private int bitField0_;
  public static final int ENABLED_FIELD_NUMBER = 1;
  private boolean enabled_;
  public boolean hasEnabled() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public boolean getEnabled() {
    return enabled_;
  }

  public static final int PILL_BOX_DAYS_FIELD_NUMBER = 2;
  private int pillBoxDays_;
  public boolean hasPillBoxDays() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public int getPillBoxDays() {
    return pillBoxDays_;
  }

  public static final int DATE_LABEL_FIELD_NUMBER = 3;
  private com.welronor.android.protos.Medication.DateLabel dateLabel_;
  public boolean hasDateLabel() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public com.welronor.android.protos.Medication.DateLabel getDateLabel() {
    return dateLabel_;
  }

  public static final int WEEK_LABEL_FIELD_NUMBER = 7;
  private boolean weekLabel_;
  public boolean hasWeekLabel() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public boolean getWeekLabel() {
    return weekLabel_;
  }

  public static final int SCHEDULES_FIELD_NUMBER = 4;
  /**
   * Never null in a constructed message: initFields, the parser and buildPartial each assign a
   * list.
   */
  private List<Schedule> schedules_;
  /**
   * Returned as stored, without a copy. The parser and buildPartial wrap any list they created as
   * unmodifiable before assigning it here.
   */
  public List<Schedule> getSchedulesList() {
    return schedules_;
  }
  public List<? extends com.welronor.android.protos.Medication.ScheduleOrBuilder>
      getSchedulesOrBuilderList() {
    return schedules_;
  }
  public int getSchedulesCount() {
    return schedules_.size();
  }
  public Schedule getSchedules(int index) {
    return schedules_.get(index);
  }
  public com.welronor.android.protos.Medication.ScheduleOrBuilder getSchedulesOrBuilder(
      int index) {
    return schedules_.get(index);
  }

  public static final int ALARM_INTERVAL_FIELD_NUMBER = 8;
  private int alarmInterval_;
  public boolean hasAlarmInterval() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public int getAlarmInterval() {
    return alarmInterval_;
  }

  public static final int ALARM_REPEATS_FIELD_NUMBER = 9;
  private int alarmRepeats_;
  public boolean hasAlarmRepeats() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public int getAlarmRepeats() {
    return alarmRepeats_;
  }

  public static final int COLOR_TYPE_FIELD_NUMBER = 5;
  private com.welronor.android.protos.Medication.ColorType colorType_;
  public boolean hasColorType() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public com.welronor.android.protos.Medication.ColorType getColorType() {
    return colorType_;
  }

  public static final int COLORS_FIELD_NUMBER = 6;
  private List<Integer> colors_;
  public List<Integer>
      getColorsList() {
    return colors_;
  }
  public int getColorsCount() {
    return colors_.size();
  }
  /**
   * Unboxes the stored Integer. An index outside 0 to count minus one throws from the list.
   */
  public int getColors(int index) {
    return colors_.get(index);
  }

  public static final int WATCH_FACE_PHOTO_ENABLED_FIELD_NUMBER = 10;
  private boolean watchFacePhotoEnabled_;
  public boolean hasWatchFacePhotoEnabled() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public boolean getWatchFacePhotoEnabled() {
    return watchFacePhotoEnabled_;
  }

  /**
   * Proto defaults used when a field is absent. Most are zero, false or the first enum constant,
   * but watchFacePhotoEnabled defaults to true, so getWatchFacePhotoEnabled returns true while
   * hasWatchFacePhotoEnabled is false.
   */
  private void initFields() {
    enabled_ = false;
    pillBoxDays_ = 0;
    dateLabel_ = com.welronor.android.protos.Medication.DateLabel.S;
    weekLabel_ = false;
    schedules_ = Collections.emptyList();
    alarmInterval_ = 0;
    alarmRepeats_ = 0;
    colorType_ = com.welronor.android.protos.Medication.ColorType.SINGLE;
    colors_ = Collections.emptyList();
    watchFacePhotoEnabled_ = true;
  }
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The enabled field must be present, though its value may be false, and every schedule must
    // have hour and minute. With enabled unset the message fails even if all schedules are
    // complete, while an empty schedules list passes.
    if (hasEnabled()) {
      for (int i = 0; i < getSchedulesCount(); i++) {
        if (!getSchedules(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    } else {
      memoizedIsInitialized = 0;
      return false;
    }
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field number order, 1 through 10, which differs from the
    // presence bit order. Colors are written one tag per element, unpacked, even though the parser
    // also accepts the packed form.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBool(1, enabled_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, pillBoxDays_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeEnum(3, dateLabel_.getNumber());
    }
    // Each schedule is written as tag 34, its length and its bytes; computeMessageSize in
    // getSerializedSize counts the same length prefix.
    for (int i = 0; i < schedules_.size(); i++) {
      output.writeMessage(4, schedules_.get(i));
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeEnum(5, colorType_.getNumber());
    }
    for (int i = 0; i < colors_.size(); i++) {
      output.writeInt32(6, colors_.get(i));
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBool(7, weekLabel_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeInt32(8, alarmInterval_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt32(9, alarmRepeats_);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeBool(10, watchFacePhotoEnabled_);
    }
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  /**
   * Example: with only enabled set to true the size is 2 bytes (tag 8 and value 1). Adding
   * pillBoxDays 7 adds 2 more bytes, for a total of 4.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(1, enabled_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, pillBoxDays_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(3, dateLabel_.getNumber());
    }
    for (int i = 0; i < schedules_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, schedules_.get(i));
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(5, colorType_.getNumber());
    }
    {
      // Each color costs its varint size without a tag, plus one byte for tag 48. For colors {5,
      // 300} that is 1 + 2 data bytes and 2 tag bytes, 5 in total; each negative int32 takes 10
      // bytes as a varint.
      int dataSize = 0;
      for (int i = 0; i < colors_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(colors_.get(i));
      }
      size += dataSize;
      // one tag byte per element
      size += 1 * getColorsList().size();
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(7, weekLabel_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(8, alarmInterval_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(9, alarmRepeats_);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(10, watchFacePhotoEnabled_);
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

  /**
   * These entry points go through PARSER and so reject input that lacks the enabled field.
   * Builder.mergeFrom on a stream reads such input without that check.
   */
  public static com.welronor.android.protos.Medication parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.welronor.android.protos.Medication parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.welronor.android.protos.Medication parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.welronor.android.protos.Medication parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.welronor.android.protos.Medication parseFrom(InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static com.welronor.android.protos.Medication parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static com.welronor.android.protos.Medication parseDelimitedFrom(InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static com.welronor.android.protos.Medication parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static com.welronor.android.protos.Medication parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static com.welronor.android.protos.Medication parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Copies only fields that are present, so a field left at its default without its bit set in the
   * prototype stays unset in the new builder.
   */
  public static Builder newBuilder(com.welronor.android.protos.Medication prototype) {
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
   * Mutable counterpart of Medication, with a wider presence layout than the message. Bits 0x1 to
   * 0x8 match the message. Bit 0x10 marks schedules_ as this builder's own list and bit 0x100 does
   * the same for colors_. Bits 0x20, 0x40 and 0x80 track alarmInterval, alarmRepeats and
   * colorType, and bit 0x200 tracks watchFacePhotoEnabled.
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      MedicationOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return EmergencyAlertProto.medicationDescriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EmergencyAlertProto.medicationFieldAccessorTable
          .ensureFieldAccessorsInitialized(com.welronor.android.protos.Medication.class, com.welronor.android.protos.Medication.Builder.class);
    }

    // Construct using com.welronor.android.protos.Medication.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the library's alwaysUseFieldBuilders flag is set, switches schedules to the
     * RepeatedFieldBuilder form at once instead of on the first nested builder request.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage.alwaysUseFieldBuilders) {
        getSchedulesFieldBuilder();
      }
    }
    private static Builder create() {
      return new Builder();
    }

    /**
     * Resets every field and presence bit. For schedules it either falls back to the shared empty
     * list or empties the existing field builder, which stays in use.
     */
    public Builder clear() {
      super.clear();
      enabled_ = false;
      bitField0_ = (bitField0_ & ~0x00000001);
      pillBoxDays_ = 0;
      bitField0_ = (bitField0_ & ~0x00000002);
      dateLabel_ = com.welronor.android.protos.Medication.DateLabel.S;
      bitField0_ = (bitField0_ & ~0x00000004);
      weekLabel_ = false;
      bitField0_ = (bitField0_ & ~0x00000008);
      if (schedulesBuilder_ == null) {
        schedules_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
      } else {
        schedulesBuilder_.clear();
      }
      alarmInterval_ = 0;
      bitField0_ = (bitField0_ & ~0x00000020);
      alarmRepeats_ = 0;
      bitField0_ = (bitField0_ & ~0x00000040);
      colorType_ = com.welronor.android.protos.Medication.ColorType.SINGLE;
      bitField0_ = (bitField0_ & ~0x00000080);
      colors_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000100);
      watchFacePhotoEnabled_ = true;
      bitField0_ = (bitField0_ & ~0x00000200);
      return this;
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Descriptors.Descriptor
        getDescriptorForType() {
      return EmergencyAlertProto.medicationDescriptor;
    }

    public com.welronor.android.protos.Medication getDefaultInstanceForType() {
      return com.welronor.android.protos.Medication.getDefaultInstance();
    }

    public com.welronor.android.protos.Medication build() {
      com.welronor.android.protos.Medication result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies each value unconditionally and translates presence bits from the builder layout to
     * the message layout: 0x20 becomes 0x10, 0x40 becomes 0x20, 0x80 becomes 0x40 and 0x200
     * becomes 0x80. Bits 0x10 and 0x100 are list ownership flags and never reach the message. For
     * example, builder bits 0x221 yield message bits 0x91.
     */
    public com.welronor.android.protos.Medication buildPartial() {
      com.welronor.android.protos.Medication result = new com.welronor.android.protos.Medication(this);
      int from_bitField0_ = bitField0_;
      // builder presence bits are laid out differently from the message's
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.enabled_ = enabled_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.pillBoxDays_ = pillBoxDays_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.dateLabel_ = dateLabel_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.weekLabel_ = weekLabel_;
      if (schedulesBuilder_ == null) {
        // The owned list is frozen and handed to the message, and the ownership bit is cleared so
        // the next edit in this builder copies the list first. Without this step, later builder
        // changes would show through the built message.
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          schedules_ = Collections.unmodifiableList(schedules_);
          bitField0_ = (bitField0_ & ~0x00000010);
        }
        result.schedules_ = schedules_;
      } else {
        result.schedules_ = schedulesBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
        to_bitField0_ |= 0x00000010;
      }
      result.alarmInterval_ = alarmInterval_;
      if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
        to_bitField0_ |= 0x00000020;
      }
      result.alarmRepeats_ = alarmRepeats_;
      if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
        to_bitField0_ |= 0x00000040;
      }
      result.colorType_ = colorType_;
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        colors_ = Collections.unmodifiableList(colors_);
        bitField0_ = (bitField0_ & ~0x00000100);
      }
      result.colors_ = colors_;
      if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
        to_bitField0_ |= 0x00000080;
      }
      result.watchFacePhotoEnabled_ = watchFacePhotoEnabled_;
      result.bitField0_ = to_bitField0_;
      onBuilt();
      return result;
    }

    public Builder mergeFrom(Message other) {
      if (other instanceof com.welronor.android.protos.Medication) {
        return mergeFrom((com.welronor.android.protos.Medication)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Scalars present in other overwrite this builder's values, and repeated fields append other's
     * elements after the existing ones. When this builder's list is empty it takes other's list as
     * is and clears the ownership bit, so nothing is copied until the next edit.
     */
    public Builder mergeFrom(com.welronor.android.protos.Medication other) {
      if (other == com.welronor.android.protos.Medication.getDefaultInstance()) return this;
      if (other.hasEnabled()) {
        setEnabled(other.getEnabled());
      }
      if (other.hasPillBoxDays()) {
        setPillBoxDays(other.getPillBoxDays());
      }
      if (other.hasDateLabel()) {
        setDateLabel(other.getDateLabel());
      }
      if (other.hasWeekLabel()) {
        setWeekLabel(other.getWeekLabel());
      }
      if (schedulesBuilder_ == null) {
        if (!other.schedules_.isEmpty()) {
          if (schedules_.isEmpty()) {
            schedules_ = other.schedules_;
            bitField0_ = (bitField0_ & ~0x00000010);
          } else {
            ensureSchedulesIsMutable();
            schedules_.addAll(other.schedules_);
          }
          onChanged();
        }
      } else {
        // If a field builder is active but empty, it is disposed of and other's list is adopted
        // directly. The field builder is recreated only when the library flag requires field
        // builders.
        if (!other.schedules_.isEmpty()) {
          if (schedulesBuilder_.isEmpty()) {
            schedulesBuilder_.dispose();
            schedulesBuilder_ = null;
            schedules_ = other.schedules_;
            bitField0_ = (bitField0_ & ~0x00000010);
            schedulesBuilder_ = 
              GeneratedMessage.alwaysUseFieldBuilders ?
                 getSchedulesFieldBuilder() : null;
          } else {
            schedulesBuilder_.addAllMessages(other.schedules_);
          }
        }
      }
      if (other.hasAlarmInterval()) {
        setAlarmInterval(other.getAlarmInterval());
      }
      if (other.hasAlarmRepeats()) {
        setAlarmRepeats(other.getAlarmRepeats());
      }
      if (other.hasColorType()) {
        setColorType(other.getColorType());
      }
      if (!other.colors_.isEmpty()) {
        if (colors_.isEmpty()) {
          colors_ = other.colors_;
          bitField0_ = (bitField0_ & ~0x00000100);
        } else {
          ensureColorsIsMutable();
          colors_.addAll(other.colors_);
        }
        onChanged();
      }
      if (other.hasWatchFacePhotoEnabled()) {
        setWatchFacePhotoEnabled(other.getWatchFacePhotoEnabled());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      return this;
    }

    /**
     * Same rule as the message's isInitialized, but not cached, because builder contents can
     * change between calls.
     */
    public final boolean isInitialized() {
      if (hasEnabled()) {
        for (int i = 0; i < getSchedulesCount(); i++) {
          if (!getSchedules(i).isInitialized()) {
            return false;
          }
        }
        return true;
      } else {
        return false;
      }
    }

    /**
     * Parses a whole Medication and then merges it. On a parse error the partial result is still
     * merged before the exception is rethrown, and no isInitialized check is made here.
     */
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      com.welronor.android.protos.Medication parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        parsedMessage = (com.welronor.android.protos.Medication) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private boolean enabled_ ;
    public boolean hasEnabled() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public boolean getEnabled() {
      return enabled_;
    }
    /**
     * Setting enabled, even to false, is what lets build succeed, since isInitialized checks only
     * that the field is present.
     */
    public Builder setEnabled(boolean value) {
      bitField0_ |= 0x00000001;
      enabled_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnabled() {
      bitField0_ = (bitField0_ & ~0x00000001);
      enabled_ = false;
      onChanged();
      return this;
    }

    private int pillBoxDays_ ;
    public boolean hasPillBoxDays() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getPillBoxDays() {
      return pillBoxDays_;
    }
    public Builder setPillBoxDays(int value) {
      bitField0_ |= 0x00000002;
      pillBoxDays_ = value;
      onChanged();
      return this;
    }
    public Builder clearPillBoxDays() {
      bitField0_ = (bitField0_ & ~0x00000002);
      pillBoxDays_ = 0;
      onChanged();
      return this;
    }

    private com.welronor.android.protos.Medication.DateLabel dateLabel_ = com.welronor.android.protos.Medication.DateLabel.S;
    public boolean hasDateLabel() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public com.welronor.android.protos.Medication.DateLabel getDateLabel() {
      return dateLabel_;
    }
    /**
     * Null throws. To return to the default, use clearDateLabel, which also drops presence so that
     * writeTo omits field 3.
     */
    public Builder setDateLabel(com.welronor.android.protos.Medication.DateLabel value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      dateLabel_ = value;
      onChanged();
      return this;
    }
    public Builder clearDateLabel() {
      bitField0_ = (bitField0_ & ~0x00000004);
      dateLabel_ = com.welronor.android.protos.Medication.DateLabel.S;
      onChanged();
      return this;
    }

    private boolean weekLabel_ ;
    public boolean hasWeekLabel() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public boolean getWeekLabel() {
      return weekLabel_;
    }
    public Builder setWeekLabel(boolean value) {
      bitField0_ |= 0x00000008;
      weekLabel_ = value;
      onChanged();
      return this;
    }
    public Builder clearWeekLabel() {
      bitField0_ = (bitField0_ & ~0x00000008);
      weekLabel_ = false;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared empty list and becomes null once getSchedulesFieldBuilder moves the
     * elements into schedulesBuilder_. From then on, every accessor below goes through
     * schedulesBuilder_.
     */
    private List<Schedule> schedules_ =
      Collections.emptyList();
    /**
     * Copies into a fresh ArrayList the first time the builder edits a list it does not own, such
     * as the empty list, a list taken from another message or one frozen by buildPartial. It then
     * marks the list as owned with 0x10.
     */
    private void ensureSchedulesIsMutable() {
      if (!((bitField0_ & 0x00000010) == 0x00000010)) {
        schedules_ = new ArrayList<Schedule>(schedules_);
        bitField0_ |= 0x00000010;
       }
    }

    /**
     * Null until a nested Schedule.Builder is requested. While it is non-null it holds the
     * elements and schedules_ is null.
     */
    private RepeatedFieldBuilder<
        Schedule, Schedule.Builder, com.welronor.android.protos.Medication.ScheduleOrBuilder> schedulesBuilder_;

    public List<Schedule> getSchedulesList() {
      if (schedulesBuilder_ == null) {
        return Collections.unmodifiableList(schedules_);
      } else {
        return schedulesBuilder_.getMessageList();
      }
    }
    public int getSchedulesCount() {
      if (schedulesBuilder_ == null) {
        return schedules_.size();
      } else {
        return schedulesBuilder_.getCount();
      }
    }
    public Schedule getSchedules(int index) {
      if (schedulesBuilder_ == null) {
        return schedules_.get(index);
      } else {
        return schedulesBuilder_.getMessage(index);
      }
    }
    public Builder setSchedules(
        int index, Schedule value) {
      if (schedulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSchedulesIsMutable();
        schedules_.set(index, value);
        onChanged();
      } else {
        schedulesBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * Builds the element at once, so a Schedule.Builder missing hour or minute throws here. Later
     * edits to that builder are not reflected in this list.
     */
    public Builder setSchedules(
        int index, Schedule.Builder builderForValue) {
      if (schedulesBuilder_ == null) {
        ensureSchedulesIsMutable();
        schedules_.set(index, builderForValue.build());
        onChanged();
      } else {
        schedulesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addSchedules(Schedule value) {
      if (schedulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSchedulesIsMutable();
        schedules_.add(value);
        onChanged();
      } else {
        schedulesBuilder_.addMessage(value);
      }
      return this;
    }
    public Builder addSchedules(
        int index, Schedule value) {
      if (schedulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSchedulesIsMutable();
        schedules_.add(index, value);
        onChanged();
      } else {
        schedulesBuilder_.addMessage(index, value);
      }
      return this;
    }
    public Builder addSchedules(
        Schedule.Builder builderForValue) {
      if (schedulesBuilder_ == null) {
        ensureSchedulesIsMutable();
        schedules_.add(builderForValue.build());
        onChanged();
      } else {
        schedulesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    public Builder addSchedules(
        int index, Schedule.Builder builderForValue) {
      if (schedulesBuilder_ == null) {
        ensureSchedulesIsMutable();
        schedules_.add(index, builderForValue.build());
        onChanged();
      } else {
        schedulesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addAllSchedules(
        Iterable<? extends Schedule> values) {
      if (schedulesBuilder_ == null) {
        ensureSchedulesIsMutable();
        GeneratedMessage.Builder.addAll(
            values, schedules_);
        onChanged();
      } else {
        schedulesBuilder_.addAllMessages(values);
      }
      return this;
    }
    public Builder clearSchedules() {
      if (schedulesBuilder_ == null) {
        schedules_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
        onChanged();
      } else {
        schedulesBuilder_.clear();
      }
      return this;
    }
    public Builder removeSchedules(int index) {
      if (schedulesBuilder_ == null) {
        ensureSchedulesIsMutable();
        schedules_.remove(index);
        onChanged();
      } else {
        schedulesBuilder_.remove(index);
      }
      return this;
    }
    /**
     * Switches storage to the field builder if needed, so edits made through the returned
     * Schedule.Builder appear in the next build.
     */
    public Schedule.Builder getSchedulesBuilder(
        int index) {
      return getSchedulesFieldBuilder().getBuilder(index);
    }
    public com.welronor.android.protos.Medication.ScheduleOrBuilder getSchedulesOrBuilder(
        int index) {
      if (schedulesBuilder_ == null) {
        return schedules_.get(index);  } else {
        return schedulesBuilder_.getMessageOrBuilder(index);
      }
    }
    public List<? extends com.welronor.android.protos.Medication.ScheduleOrBuilder>
         getSchedulesOrBuilderList() {
      if (schedulesBuilder_ != null) {
        return schedulesBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(schedules_);
      }
    }
    /**
     * Appends a new element based on the default Schedule, which lacks hour and minute, so build
     * fails until both are set on the returned builder.
     */
    public Schedule.Builder addSchedulesBuilder() {
      return getSchedulesFieldBuilder().addBuilder(
          com.welronor.android.protos.Medication.Schedule.getDefaultInstance());
    }
    public Schedule.Builder addSchedulesBuilder(
        int index) {
      return getSchedulesFieldBuilder().addBuilder(
          index, com.welronor.android.protos.Medication.Schedule.getDefaultInstance());
    }
    public List<Schedule.Builder>
         getSchedulesBuilderList() {
      return getSchedulesFieldBuilder().getBuilderList();
    }
    /**
     * Passes schedules_ and its ownership bit to the new RepeatedFieldBuilder, so it knows whether
     * it may edit the list in place. schedules_ is then set to null so nothing reads the stale
     * list.
     */
    private RepeatedFieldBuilder<
        Schedule, Schedule.Builder, com.welronor.android.protos.Medication.ScheduleOrBuilder>
        getSchedulesFieldBuilder() {
      if (schedulesBuilder_ == null) {
        schedulesBuilder_ = new RepeatedFieldBuilder<
            Schedule, Schedule.Builder, com.welronor.android.protos.Medication.ScheduleOrBuilder>(
                schedules_,
                ((bitField0_ & 0x00000010) == 0x00000010),
                getParentForChildren(),
                isClean());
        schedules_ = null;
      }
      return schedulesBuilder_;
    }

    private int alarmInterval_ ;
    public boolean hasAlarmInterval() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getAlarmInterval() {
      return alarmInterval_;
    }
    public Builder setAlarmInterval(int value) {
      bitField0_ |= 0x00000020;
      alarmInterval_ = value;
      onChanged();
      return this;
    }
    public Builder clearAlarmInterval() {
      bitField0_ = (bitField0_ & ~0x00000020);
      alarmInterval_ = 0;
      onChanged();
      return this;
    }

    private int alarmRepeats_ ;
    public boolean hasAlarmRepeats() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public int getAlarmRepeats() {
      return alarmRepeats_;
    }
    public Builder setAlarmRepeats(int value) {
      bitField0_ |= 0x00000040;
      alarmRepeats_ = value;
      onChanged();
      return this;
    }
    public Builder clearAlarmRepeats() {
      bitField0_ = (bitField0_ & ~0x00000040);
      alarmRepeats_ = 0;
      onChanged();
      return this;
    }

    private com.welronor.android.protos.Medication.ColorType colorType_ = com.welronor.android.protos.Medication.ColorType.SINGLE;
    public boolean hasColorType() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public com.welronor.android.protos.Medication.ColorType getColorType() {
      return colorType_;
    }
    public Builder setColorType(com.welronor.android.protos.Medication.ColorType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000080;
      colorType_ = value;
      onChanged();
      return this;
    }
    public Builder clearColorType() {
      bitField0_ = (bitField0_ & ~0x00000080);
      colorType_ = com.welronor.android.protos.Medication.ColorType.SINGLE;
      onChanged();
      return this;
    }

    /**
     * Colors have no field builder, so this list is always the storage; bit 0x100 says whether it
     * is this builder's own ArrayList.
     */
    private List<Integer> colors_ = Collections.emptyList();
    private void ensureColorsIsMutable() {
      if (!((bitField0_ & 0x00000100) == 0x00000100)) {
        colors_ = new ArrayList<Integer>(colors_);
        bitField0_ |= 0x00000100;
       }
    }
    /**
     * Wrapped so callers cannot bypass ensureColorsIsMutable and change a list shared with a built
     * message.
     */
    public List<Integer>
        getColorsList() {
      return Collections.unmodifiableList(colors_);
    }
    public int getColorsCount() {
      return colors_.size();
    }
    public int getColors(int index) {
      return colors_.get(index);
    }
    public Builder setColors(
        int index, int value) {
      ensureColorsIsMutable();
      colors_.set(index, value);
      onChanged();
      return this;
    }
    public Builder addColors(int value) {
      ensureColorsIsMutable();
      colors_.add(value);
      onChanged();
      return this;
    }
    public Builder addAllColors(
        Iterable<? extends Integer> values) {
      ensureColorsIsMutable();
      GeneratedMessage.Builder.addAll(
          values, colors_);
      onChanged();
      return this;
    }
    public Builder clearColors() {
      colors_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000100);
      onChanged();
      return this;
    }

    /**
     * Starts as true to match the proto default; clearWatchFacePhotoEnabled also restores true
     * rather than false.
     */
    private boolean watchFacePhotoEnabled_ = true;
    public boolean hasWatchFacePhotoEnabled() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public boolean getWatchFacePhotoEnabled() {
      return watchFacePhotoEnabled_;
    }
    public Builder setWatchFacePhotoEnabled(boolean value) {
      bitField0_ |= 0x00000200;
      watchFacePhotoEnabled_ = value;
      onChanged();
      return this;
    }
    public Builder clearWatchFacePhotoEnabled() {
      bitField0_ = (bitField0_ & ~0x00000200);
      watchFacePhotoEnabled_ = true;
      onChanged();
      return this;
    }
  }

  static {
    // Creates the single shared default instance with proto defaults and no presence bits.
    // getDefaultInstance and the reference checks in Builder.mergeFrom all see this one object.
    defaultInstance = new Medication(true);
    defaultInstance.initFields();
  }
}
