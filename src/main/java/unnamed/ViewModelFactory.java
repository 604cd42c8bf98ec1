package unnamed;

/**
 * Builds a converter for the given type within an owner context.
 */
public interface ViewModelFactory {

    <T> TypedConverter<T> create(ConversionContext owner, TypeDescriptor<T> modelClass);
}
