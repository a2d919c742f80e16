package framework.common.util.core.component.service;

/** The app service that {@code com.welnofen.ComponentRegistry} registers; nothing asks it for anything. */
public interface AppService {
}
