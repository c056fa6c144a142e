-- 事件监控模块的表和视图（PostgreSQL）
create table if not exists tm_horizon_event (
	id text primary key,
	pid text,
	eventtype text,
	eventlevel text,
	noticetype text,
	eventclass text,
	noticemodel text,
	status text,
	noticepara text,
	maxid text,
	urlmodel text
);
create table if not exists tm_horizon_event_record (
	id text primary key,
	pid text,
	eventtime text,
	evt_description text,
	subtype text,
	url text,
	status text
);
create table if not exists tw_hz_temptodo (
	id text primary key,
	workid text,
	sendtype text,
	sendnum integer
);
create table if not exists tw_hz_todo_success (
	workid text,
	sendtype text
);
create table if not exists tw_hz_instance (
	id text primary key,
	flowid text,
	flowname text,
	title text
);
create table if not exists tw_hz_worklist (
	status_no text,
	sendtime text
);
create table if not exists tk_horizon_schedule (
	id text primary key,
	task_id text,
	task_name text,
	execute_result integer
);
create table if not exists tg_horizon_total (
	id text primary key,
	logdef_id text,
	user_name text,
	dept_name text,
	log_name text,
	oper_time text
);
create table if not exists tg_horizon_sql (
	log_id text,
	table_id text,
	sql_parameter text
);
-- 流程状态：待办(status_no<'201')、待阅(status_no='301')
create or replace view vm_horizon_monitor_status as
	select case when status_no < '201' then '待办' else '待阅' end as status,
		case when status_no < '201' then 1 else 2 end as orderNum
	from tw_hz_worklist where status_no < '201' or status_no = '301';
