package duia.duiaapp.login.core.base.contract;

/**
 * MVP 的 Model 层标记
 */
public interface IModel {
}
