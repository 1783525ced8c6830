// Stand-in for the ScoreCenter ranking service: no server is asked. It keeps the scores posted to
// each board and notes that the rankings were opened.
package jp.maru.scorecenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreCenter {

	private static ScoreCenter _instance = null;

	private final HashMap<String, List<String>> _scores = new HashMap<String, List<String>>();
	private boolean _shown = false;

	public static ScoreCenter getInstance() {
		if(_instance == null) {
			_instance = new ScoreCenter();
		}
		return _instance;
	}

	public void postScore(String boardId, String score) {
		if(!_scores.containsKey(boardId)) {
			_scores.put(boardId, new ArrayList<String>());
		}
		_scores.get(boardId).add(score);
	}

	public List<String> getScores(String boardId) {
		return _scores.containsKey(boardId) ? _scores.get(boardId) : new ArrayList<String>();
	}

	public void show() {
		_shown = true;
	}

	public boolean wasShown() {
		return _shown;
	}
}
