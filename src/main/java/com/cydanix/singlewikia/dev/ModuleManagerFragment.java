/*
 * Lets a developer choose which non-standard modules are enabled. When the view is created, it
 * reads the saved language, loads the debug module config off the UI thread and shows one switch
 * per module. A switch starts on when its module is among the saved modules for that language. The
 * apply button reloads the config, keeps only modules whose switches are on, writes the result
 * through ConfigHandler and closes the activity, or shows the error instead.
 */
package com.cydanix.singlewikia.dev;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ConfigHandler;
import com.cydanix.singlewikia.module.ConfigModule;
import com.cydanix.singlewikia.module.ModuleType;
import com.cydanix.singlewikia.spongebob.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModuleManagerFragment extends DevelopFragment {

	/**
	 * Name of the debug module configuration that both the load path and the save path pass to
	 * DebugConfigLoadTask.
	 */
	private static final String CONFIG_NAME = "debug_modules.json";

	private LinearLayout mModuleList;
	/**
	 * Views created for the current list; getEnabledTypes reads them back when saving.
	 */
	private List<ModuleView> mModuleViews = new ArrayList<>();

	/**
	 * Set in onViewCreated before the load starts, together with mConfigHandler, and read later by
	 * addModulesToList on the UI thread.
	 */
	String mLangCode;

	ConfigHandler mConfigHandler;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View result = inflater.inflate(R.layout.fragment_module_manager, container, false);
		mModuleList = (LinearLayout) result.findViewById(R.id.module_list);
		final Button applyButton = (Button) result.findViewById(R.id.button_save_modules);
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replaceModulesAndClose();
			}
		});
		return result;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final WikiPreferences preferences = new WikiPreferences(getActivity());
		mLangCode = preferences.getSavedConfig().getLangCode();
		mConfigHandler = new ConfigHandler(getActivity());
		createModulesList();
	}

	private void createModulesList() {
		// Loading runs on the background executor. onSuccess steps are skipped after a fault, and
		// the second step runs on the UI thread because it adds views.
		Task.call(new DebugConfigLoadTask(getActivity(), CONFIG_NAME), Task.BACKGROUND_EXECUTOR)
			.onSuccess(new Continuation<WikiConfigurationResponse, List<ConfigModule>>() {
				@Override
				public List<ConfigModule> then(Task<WikiConfigurationResponse> configHandlerTask) throws Exception {
					return configHandlerTask.getResult().getEnabledModules();
				}
			})
			.onSuccess(new Continuation<List<ConfigModule>, Object>() {
				@Override
				public Object then(Task<List<ConfigModule>> modulesTask) throws Exception {
					addModulesToList(modulesTask.getResult());
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
	}

	@SuppressWarnings("WeakerAccess")
	final void addModulesToList(List<ConfigModule> configModuleList) {
		// Standard types are dropped first, so they never get a switch.
		removeStandardModules(configModuleList);
		List<ConfigModule> savedModules = mConfigHandler.getModules(mLangCode);
		mModuleViews.clear();
		for (ConfigModule module : configModuleList) {
			ModuleView moduleView = addModuleView(module);
			// contains uses ConfigModule equality to decide whether the switch starts on.
			moduleView.setModuleChecked(savedModules.contains(module));
		}
	}

	private void removeStandardModules(List<ConfigModule> configModuleList) {
		Iterator<ConfigModule> modules = configModuleList.iterator();
		while (modules.hasNext()) {
			ModuleType type = modules.next().getType();
			if (isStandardType(type)) {
				modules.remove();
			}
		}
	}

	private boolean isStandardType(ModuleType type) {
		// A null type would throw NullPointerException at this switch; any type other than these
		// three counts as non-standard.
		switch (type) {
			case HOME:
			case SETTINGS:
			case PROFILE:
				return true;
		}
		return false;
	}

	private ModuleView addModuleView(ConfigModule module) {
		ModuleView moduleView = new ModuleView(getActivity());
		moduleView.setType(module.getType());
		moduleView.setModuleName(module.getDisplayTitle(getActivity()));
		mModuleViews.add(moduleView);
		mModuleList.addView(moduleView);
		return moduleView;
	}

	@SuppressWarnings("WeakerAccess")
	final void replaceModulesAndClose() {
		// The config is loaded again to get its languages and raw module entries, which the new
		// response keeps.
		Task.call(new DebugConfigLoadTask(getActivity(), CONFIG_NAME), Task.BACKGROUND_EXECUTOR)
			.onSuccess(new Continuation<WikiConfigurationResponse, WikiConfigurationResponse>() {
				@Override
				public WikiConfigurationResponse then(Task<WikiConfigurationResponse> task) throws Exception {
					WikiConfigurationResponse response = task.getResult();
					// Filtering runs on the UI thread because it reads switch states from the
					// views.
					List<WikiConfigurationResponse.ConfigModules> modules = getEnabledModules(response.getModules());
					return new WikiConfigurationResponse(response.getLanguages(), modules);
				}
			}, Task.UI_THREAD_EXECUTOR)
			.onSuccess(new Continuation<WikiConfigurationResponse, Void>() {
				@Nullable
				@Override
				public Void then(Task<WikiConfigurationResponse> task) throws Exception {
					mConfigHandler.saveConfigResponseToFile(task.getResult());
					return null;
				}
			}, Task.BACKGROUND_EXECUTOR)
			.continueWith(new Continuation<Void, Object>() {
				@Override
				public Object then(Task<Void> task) throws Exception {
					// continueWith runs even when the load, filter or save step faulted. On a
					// fault the message is shown and the activity stays open; on success the
					// activity closes. String.valueOf turns a null message into "null".
					if (task.isFaulted()) {
						Toast.makeText(getActivity(), String.valueOf(task.getError().getMessage()), Toast.LENGTH_SHORT).show();
						return null;
					}
					getActivity().finish();
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
	}

	@SuppressWarnings("WeakerAccess")
	final List<WikiConfigurationResponse.ConfigModules> getEnabledModules(List<WikiConfigurationResponse.ConfigModules> modules) {
		// Keeps only entries whose type, mapped through ModuleType.forType, is among the types of
		// switched-on views, preserving the input order.
		List<ModuleType> enabledTypes = getEnabledTypes();
		List<WikiConfigurationResponse.ConfigModules> enabledModules = new ArrayList<>();
		for (WikiConfigurationResponse.ConfigModules module : modules) {
			if (enabledTypes.contains(ModuleType.forType(module.getType()))) {
				enabledModules.add(module);
			}
		}
		return enabledModules;
	}

	private List<ModuleType> getEnabledTypes() {
		List<ModuleType> enabledTypes = new ArrayList<>();
		for (ModuleView moduleView : mModuleViews) {
			if (moduleView.isChecked()) {
				enabledTypes.add(moduleView.getType());
			}
		}
		return enabledTypes;
	}
}
