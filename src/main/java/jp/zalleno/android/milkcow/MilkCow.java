/*
 * Engine activity that calls NativeCodeAD's pause hook on every pause and its resume hook on every
 * resume.
 */
package jp.zalleno.android.milkcow;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MilkCow extends Cocos2dxActivity {

	@Override
	protected void onPause() {
		super.onPause();
		NativeCodeAD.pauseAst();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NativeCodeAD.resumeAst();
	}
}
