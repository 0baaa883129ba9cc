// Stand-in for DataBinding's generated DataBindingComponent (the app build normally generates it): the layouts use no binding adapters that need a component, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
