package app.camera;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class PictureOperation extends
    com.google.protobuf.GeneratedMessageLite<
        PictureOperation, PictureOperation.PictureOperationBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private PictureOperation() {
  }
  public static final int PICTURELIST_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.ProtobufList<FileInfo> pictureList_ =
      (com.google.protobuf.Internal.ProtobufList<FileInfo>) (com.google.protobuf.Internal.ProtobufList) emptyProtobufList();
  public static final int OPERATIONTYPE_FIELD_NUMBER = 2;
  private int operationType_;

  public static PictureOperation.PictureOperationBuilder newBuilder() {
    return (PictureOperation.PictureOperationBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static PictureOperation getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final PictureOperation DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new PictureOperation();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        PictureOperation.class, DEFAULT_INSTANCE);
  }

  public static final class PictureOperationBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PictureOperation, PictureOperationBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    public PictureOperationBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public FileOperationType getOperationType() {
        return FileOperationType.values()[instance.operationType_];
    }

    public PictureOperationBuilder setOperationType(FileOperationType value) {
        copyOnWrite();
        PictureOperation.setOperationType(instance, value);
        return this;
    }

    public PictureOperationBuilder addAllPictureList(
        Iterable<? extends FileInfo> values) {
      copyOnWrite();
      PictureOperation.addAllPictureList(instance, values);
      return this;
    }

  }

  private static volatile com.google.protobuf.Parser<PictureOperation> PARSER;

  // Makes the list mutable if needed, then appends the values; on a null element the
  // values added so far are removed again before the exception is thrown.
  public static void addAllPictureList(PictureOperation instance, Iterable values) {
    com.google.protobuf.Internal.ProtobufList<FileInfo> current = instance.pictureList_;
    if (!current.isModifiable()) {
      int size = current.size();
      instance.pictureList_ = current.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }
    List list = instance.pictureList_;
    Objects.requireNonNull(values);
    if (values instanceof com.google.protobuf.LazyStringList) {
      List elements = ((com.google.protobuf.LazyStringList) values).getUnderlyingElements();
      com.google.protobuf.LazyStringList lazyList = (com.google.protobuf.LazyStringList) list;
      int begin = list.size();
      for (Object element : elements) {
        if (element == null) {
          String message = new StringBuilder("Element at index ").append(lazyList.size() - begin)
              .append(" is null.").toString();
          int index = lazyList.size();
          while (--index >= begin) {
            lazyList.remove(index);
          }
          throw new NullPointerException(message);
        }
        if (element instanceof com.google.protobuf.ByteString) {
          lazyList.add((com.google.protobuf.ByteString) element);
          continue;
        }
        lazyList.add((String) element);
      }
    } else if (values instanceof com.google.protobuf.Internal.IntList || values instanceof com.google.protobuf.Internal.LongList
        || values instanceof com.google.protobuf.Internal.FloatList || values instanceof com.google.protobuf.Internal.DoubleList
        || values instanceof com.google.protobuf.Internal.BooleanList) {
      list.addAll((Collection) values);
    } else {
      if (list instanceof ArrayList && values instanceof Collection) {
        ArrayList arrayList = (ArrayList) list;
        int size = list.size();
        arrayList.ensureCapacity(((Collection) values).size() + size);
      }
      int begin = list.size();
      for (Object element : values) {
        if (element == null) {
          String message = new StringBuilder("Element at index ").append(list.size() - begin)
              .append(" is null.").toString();
          int index = list.size();
          while (--index >= begin) {
            list.remove(index);
          }
          throw new NullPointerException(message);
        }
        list.add(element);
      }
    }
  }
  public static void setOperationType(PictureOperation instance, FileOperationType value) {
    instance.operationType_ = value.getNumber();
  }

  // Answers the runtime's requests for instances, builders, schema info and the parser.
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PictureOperation();
      }
      case NEW_BUILDER: {
        return new PictureOperationBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "pictureList_",
            FileInfo.class,
            "operationType_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\u000c";
          return newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<PictureOperation> parser = PARSER;
        if (parser == null) {
          synchronized (PictureOperation.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<PictureOperation>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return Byte.valueOf((byte) 1);
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

}
