package transform;

// The target of MediaHelper.applyTransform.
public interface TransformTarget {
}
