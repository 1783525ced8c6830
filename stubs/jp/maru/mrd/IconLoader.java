// Stand-in for the ASTERISK icon ad SDK's loader: no ad server is asked. It keeps the handler put
// for each id and whether it is loading; receiveContent is what the server's answer does.
package jp.maru.mrd;

import android.content.Context;

import java.util.HashMap;

public class IconLoader<T> {

	private final HashMap<T, IconHandler<T>> _handlers = new HashMap<T, IconHandler<T>>();
	private boolean _loading = false;
	private T _touchedId = null;

	public IconLoader(String mediaCode, Context context) {
	}

	public void putIconHandler(T id, IconHandler<T> handler) {
		_handlers.put(id, handler);
	}

	public void startLoading() {
		_loading = true;
	}

	public void stopLoading() {
		_loading = false;
	}

	public boolean isLoading() {
		return _loading;
	}

	// hands the content to the handler put for this id, while loading
	public void receiveContent(T id, IconContent content) {
		IconHandler<T> handler = _handlers.get(id);
		if(_loading && handler != null) {
			handler.iconLoaderDidReceiveContent(this, id, content);
		}
	}

	public void processTouch(T id) {
		_touchedId = id;
	}

	public T getTouchedId() {
		return _touchedId;
	}
}
