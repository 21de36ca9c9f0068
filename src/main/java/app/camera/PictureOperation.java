package app.camera;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class PictureOperation extends
    com.google.protobuf.GeneratedMessageLite<
        PictureOperation, PictureOperation.PictureOperationBuilder> implements
    ja.k_2 {
  private PictureOperation() {
  }
  public static final int PICTURELIST_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.ProtobufList<FileInfo> pictureList_ =
      (com.google.protobuf.Internal.ProtobufList<FileInfo>) (com.google.protobuf.Internal.ProtobufList) com.google.protobuf.m0_2.d;
  public static final int OPERATIONTYPE_FIELD_NUMBER = 2;
  private int operationType_;

  public static PictureOperation.PictureOperationBuilder newBuilder() {
    return (PictureOperation.PictureOperationBuilder) DEFAULT_INSTANCE.o();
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
      ja.k_2 {
    public PictureOperationBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public PictureOperationBuilder addAllPictureList(
        Iterable<? extends FileInfo> values) {
      o();
      PictureOperation.addAllPictureList(b, values);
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
    if (values instanceof ja.f_2) {
      List elements = ((ja.f_2) values).k0();
      ja.f_2 lazyList = (ja.f_2) list;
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
          lazyList.L((com.google.protobuf.ByteString) element);
          continue;
        }
        lazyList.add((String) element);
      }
    } else if (values instanceof ja.n_2) {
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
              "";
          return new ja.p_2(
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
