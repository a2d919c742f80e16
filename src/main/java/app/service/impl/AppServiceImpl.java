/*
 * An AppService implementation marked @ServiceImpl that adds no members of its own.
 */
package app.service.impl;

import com.razerdp.annotations.modules.ServiceImpl;

import framework.common.util.core.component.service.AppService;

@ServiceImpl
public class AppServiceImpl implements AppService {
}
