/*
 * A row that pairs a label with a switch for one module; each constructor inflates item_module
 * into this FrameLayout. The module type is a plain tag that the fragment sets and later reads
 * back, together with the checked state, when saving.
 */
package com.cydanix.singlewikia.dev;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cydanix.singlewikia.module.ModuleType;
import com.cydanix.singlewikia.spongebob.R;

public class ModuleView extends FrameLayout {

	private TextView moduleName;
	private Switch moduleSwitch;
	private ModuleType type;

	public ModuleView(Context context) {
		super(context);
		initView();
	}

	public ModuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// Inflating with this view as the root makes the row's children descendants of it, so the
		// findViewById calls below find them.
		View.inflate(getContext(), R.layout.item_module, this);
		moduleName = (TextView) findViewById(R.id.module_name);
		moduleSwitch = (Switch) findViewById(R.id.module_switch);
	}

	public void setModuleName(String name) {
		moduleName.setText(name);
	}

	public void setModuleChecked(boolean moduleChecked) {
		moduleSwitch.setChecked(moduleChecked);
	}

	public boolean isChecked() {
		return moduleSwitch.isChecked();
	}

	public void setType(ModuleType type) {
		this.type = type;
	}

	public ModuleType getType() {
		return type;
	}
}
