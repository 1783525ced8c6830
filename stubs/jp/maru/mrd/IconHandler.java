// Stand-in for the ASTERISK icon ad SDK's callback interface.
package jp.maru.mrd;

public interface IconHandler<T> {

	void iconLoaderDidReceiveContent(IconLoader<T> loader, T id, IconContent content);

	void iconLoaderDidFailToLoad(IconLoader<T> loader, T id);

	void iconLoaderClearContent(IconLoader<T> loader, T id);
}
