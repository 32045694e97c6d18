/* Stand-in for android.arch.lifecycle livedata/viewmodel 1.1.1, which no registry here serves: what the support libraries 28 call of it. */
package android.arch.lifecycle;

public class MutableLiveData<T> {
    private T value;

    public void setValue(T value) {
        this.value = value;
    }

    public void removeObserver(Observer<? super T> observer) {
    }
}
