/*
 * Lists file operation kinds with wire numbers 0 to 3, plus UNRECOGNIZED at -1.
 */
package app.camera;

public enum FileOperationType implements com.google.protobuf.Internal.EnumLite {
  FilesDeleteFromFlex(0),
  FilesDeleteFromCamera(1),
  FilesCopyFromCameraToFlex(2),
  FilesClearAll(3),
  UNRECOGNIZED(-1),
  ;
  public final int number;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no real wire number, so asking for one throws.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return number;
  }

  private FileOperationType(int value) {
    this.number = value;
  }
}
