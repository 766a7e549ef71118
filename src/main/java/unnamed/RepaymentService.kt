/*
 * Passes repayment saves and template lookups straight through to RepaymentDao, adding no logic of
 * its own.
 */
package unnamed

import com.fenritra.housingloan.data.model.CycleBillRepayment

object RepaymentService {

    fun saveRepayment(cycleBillRepayment: CycleBillRepayment): Boolean {
        return RepaymentDao.saveRepayment(cycleBillRepayment)
    }

    fun queryRepaymentsByTemplateId(templateId: Long): List<CycleBillRepayment> {
        return RepaymentDao.queryRepaymentsByTemplateId(templateId);
    }
}
