package unnamed;

/**
 * A tab page that loads its data when first shown: {@link #lazyLoad()} runs at the first resume
 * of each view (the tab adapters resume only the page on screen).
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private boolean loaded;

    protected abstract void lazyLoad();

    protected void onLazyPause() {
    }

    protected void onLazyStop() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onLazyPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        onLazyStop();
    }

    @Override
    public void onDestroyView() {
        loaded = false;
        super.onDestroyView();
    }
}
