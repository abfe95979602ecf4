// Stand-in for the value type that app.model.Provider returns; only the type is needed.
package provided;

public class ProvidedValue {
}
