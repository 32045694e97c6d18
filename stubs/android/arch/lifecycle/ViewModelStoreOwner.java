/* Stand-in for android.arch.lifecycle livedata/viewmodel 1.1.1, which no registry here serves: what the support libraries 28 call of it. */
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
