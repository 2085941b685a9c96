package duia.duiaapp.login.ui.userlogin.retrieve.bean;

public class PageIndex {

	/**
	 * These values line up with the page positions in RetrieveTabAdapter.
	 */
	public int index;		//页面索引 0 获取手机号  1 验证验证码  2设置新密码

	public PageIndex(int index) {
		this.index = index;
	}
	
}
